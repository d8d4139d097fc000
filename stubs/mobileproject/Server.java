/*
 * Stand-in for the faculty's server, http://registration.example/mobileproject/NAME.php, which
 * can't be had here: not the real one. Each page takes a form POST and answers a JSON array with
 * one object a row. Its tables live in memory, seeded below; notiregistered.php stands in for the
 * mail server and prints the mail on standard output. Binds 127.0.0.1:80 (stubs/hosts maps
 * registration.example there): java stubs/mobileproject/Server.java
 */
package mobileproject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Server implements HttpHandler {

	public final List<Map<String, String>> students = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> sections = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> registrations = new ArrayList<Map<String, String>>();

	public Server() {
		students.add(row("metric", "A12CS0001", "ic", "900101015555", "name", "Ali bin Ahmad",
				"address", "12 Jalan Universiti, Skudai, Johor", "session", "2012/2013-1", "email", "ali@example.com"));
		students.add(row("metric", "A12CS0002", "ic", "910202026666", "name", "Siti binti Omar",
				"address", "7 Jalan Pulai, Johor Bahru", "session", "2012/2013-1", "email", "siti@example.com"));
		// section 01 of Programming Technique I has a single empty seat
		sections.add(row("code", "SCSJ1013", "section", "01", "subject", "Programming Technique I", "credit", "3",
				"registered", "29", "empty", "1", "status", "Not Full"));
		sections.add(row("code", "SCSJ1013", "section", "02", "subject", "Programming Technique I", "credit", "3",
				"registered", "10", "empty", "20", "status", "Not Full"));
		sections.add(row("code", "SCSJ2013", "section", "01", "subject", "Data Structure and Algorithm", "credit", "3",
				"registered", "30", "empty", "0", "status", "Full"));
		sections.add(row("code", "SCSR1013", "section", "01", "subject", "Digital Logic", "credit", "3",
				"registered", "5", "empty", "25", "status", "Not Full"));
	}

	/** Serves the pages on 127.0.0.1:80 until stopped. */
	public HttpServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/mobileproject/", this);
		http.start();
		return http;
	}

	public static void main(String[] args) throws IOException {
		new Server().start();
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "ISO-8859-1"), URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1"));
		}
		String path = exchange.getRequestURI().getPath();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		switch (path.substring(path.lastIndexOf('/') + 1)) {
		case "login.php":
			for (Map<String, String> student : find(students, form, "metric", "ic"))
				rows.add(pick(student, "metric", "name"));
			break;
		case "getstudent.php":
			for (Map<String, String> student : find(students, form, "metric"))
				rows.add(pick(student, "metric", "name", "ic", "address", "session"));
			break;
		case "checksubject.php":
			for (Map<String, String> section : find(sections, form, "code", "section"))
				rows.add(pick(section, "subject", "credit"));
			break;
		case "getclass.php":
			for (Map<String, String> section : find(sections, form, "code", "section"))
				rows.add(pick(section, "registered", "empty", "status"));
			break;
		case "listclass.php":
			for (Map<String, String> section : sections)
				rows.add(pick(section, "code", "section", "subject", "registered", "status"));
			break;
		case "updateclass.php":
			for (Map<String, String> section : find(sections, form, "code", "section"))
				section.putAll(pick(form, "registered", "empty", "status"));
			break;
		case "checkdup.php":
			for (Map<String, String> registration : find(registrations, form, "code", "metric"))
				rows.add(pick(registration, "subject"));
			break;
		case "registercourse.php":
			registrations.add(pick(form, "metric", "code", "subject", "credit", "section"));
			break;
		case "getsubject.php":
			for (Map<String, String> registration : find(registrations, form, "metric"))
				rows.add(pick(registration, "code", "subject", "credit", "section"));
			break;
		case "notiregistered.php":
			for (Map<String, String> student : find(students, form, "metric"))
				System.out.println("Mail to " + student.get("email") + ":\n" + form.get("email"));
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] json = json(rows).getBytes("ISO-8859-1");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
		exchange.sendResponseHeaders(200, json.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(json);
		}
	}

	/** The rows whose named columns all equal the form's values. */
	static List<Map<String, String>> find(List<Map<String, String>> table, Map<String, String> form, String... columns) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table) {
			boolean match = true;
			for (String column : columns)
				match &= Objects.equals(row.get(column), form.get(column));
			if (match)
				found.add(row);
		}
		return found;
	}

	static Map<String, String> pick(Map<String, String> row, String... columns) {
		Map<String, String> picked = new LinkedHashMap<String, String>();
		for (String column : columns)
			picked.put(column, row.get(column));
		return picked;
	}

	static Map<String, String> row(String... columnsAndValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < columnsAndValues.length; i += 2)
			row.put(columnsAndValues[i], columnsAndValues[i + 1]);
		return row;
	}

	static String json(List<Map<String, String>> rows) {
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			json.append(json.length() > 1 ? ",{" : "{");
			String comma = "";
			for (Map.Entry<String, String> column : row.entrySet()) {
				json.append(comma).append(quote(column.getKey())).append(':').append(quote(column.getValue()));
				comma = ",";
			}
			json.append('}');
		}
		return json.append(']').toString();
	}

	static String quote(String value) {
		if (value == null)
			return "null";
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\')
				quoted.append('\\').append(c);
			else if (c < ' ')
				quoted.append(String.format("\\u%04x", (int) c));
			else
				quoted.append(c);
		}
		return quoted.append('"').toString();
	}
}
