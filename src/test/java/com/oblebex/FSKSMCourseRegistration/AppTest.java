/*
 * Drives the activities under Robolectric against a Server that is created and started before each
 * test and stopped after it, so sections and registrations are reseeded every time. The helpers
 * start activities, type text, click, follow the Intent an activity fires next, and read table
 * rows as strings. Tests compare those strings with what the seeded tables should produce. Screens
 * reach the server over HTTP, so follow polls for the next Intent instead of checking once.
 */
package com.oblebex.FSKSMCourseRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mobileproject.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the screens as a student would, against the stand-in server on fresh data each test. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private Server server;
	private HttpServer http;

	@Before
	public void startServer() throws Exception {
		// A new Server resets its lists to the seed, so registrations from earlier tests are gone;
		// start binds port 80, which only one server can hold at a time.
		server = new Server();
		http = server.start();
	}

	@After
	public void stopServer() {
		// Without this stop, the next test's start could not bind the port; stop(0) does not wait
		// for open exchanges.
		http.stop(0);
	}

	static Intent metric(String metric) {
		return new Intent().putExtra("metric", metric);
	}

	static <T extends Activity> T start(Class<T> page, Intent intent) {
		// setup() takes the activity through create, start and resume, so any requests onCreate
		// makes have finished when this returns.
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/** Waits for the screen that from starts next, checks it is page, and starts it. */
	static <T extends Activity> T follow(Activity from, Class<T> page) throws InterruptedException {
		Intent next = null;
		// Up to 200 passes of 50 ms, roughly 10 seconds; each pass idles the main looper so posted
		// work runs, which catches screens that start the next activity after the click returns.
		for (int i = 0; i < 200 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(from).getNextStartedActivity();
			if (next == null)
				Thread.sleep(50);
		}
		assertNotNull("nothing started", next);
		assertEquals(page.getName(), next.getComponent().getClassName());
		// The new activity is built from the captured Intent, so its extras, such as "metric",
		// reach it unchanged.
		return start(page, next);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs whatever the click posted, such as showing a dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		// Only the most recently shown dialog is returned, so a second dialog hides the first.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The rows of tableLayout1, cells joined by "|". */
	static List<String> rows(Activity activity) {
		// Each row is read as its TextView cells joined by "|", for example 1|SCSR1013|Digital
		// Logic|3|01.
		TableLayout table = (TableLayout) activity.findViewById(R.id.tableLayout1);
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			StringBuilder cells = new StringBuilder();
			for (int c = 0; c < row.getChildCount(); c++)
				cells.append(c > 0 ? "|" : "").append(((TextView) row.getChildAt(c)).getText());
			rows.add(cells.toString());
		}
		return rows;
	}

	/** Confirms codes and sections for A12CS0001 and answers the success screen. */
	success confirmRegistration(String[] codes, String[] sections) throws InterruptedException {
		// asCode and asSection are parallel arrays: element i of each describes one subject.
		confirm confirm = start(confirm.class, metric("A12CS0001").putExtra("asCode", codes).putExtra("asSection", sections));
		click(confirm, R.id.btnYes);
		return follow(confirm, success.class);
	}

	@Test
	public void loginStartsMenuWithMetric() throws Exception {
		login login = Robolectric.buildActivity(login.class).setup().get();
		type(login, R.id.etxtMetric, "A12CS0001");
		// This IC matches the first seeded student, so login.php returns a row and menu follows.
		type(login, R.id.etxtIc, "900101015555");
		click(login, R.id.btnLogin);
		assertEquals("A12CS0001", follow(login, menu.class).getIntent().getStringExtra("metric"));
	}

	@Test
	public void loginRefusesWrongIcAndEmptyField() {
		login login = Robolectric.buildActivity(login.class).setup().get();
		type(login, R.id.etxtMetric, "A12CS0001");
		// This IC belongs to the other seeded student, so the pair matches no row and the wrong-IC
		// dialog shows.
		type(login, R.id.etxtIc, "910202026666");
		click(login, R.id.btnLogin);
		assertEquals("Error", shadowOf(dialog()).getTitle());
		assertEquals("Wrong matric number or IC.", shadowOf(dialog()).getMessage());
		// A blank IC is refused before any request is made.
		type(login, R.id.etxtIc, " ");
		click(login, R.id.btnLogin);
		assertEquals("Please fill in the form.", shadowOf(dialog()).getMessage());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void menuHandsMetricOn() throws Exception {
		menu menu = start(menu.class, metric("A12CS0001"));
		// The buttons and pages arrays pair up by index.
		int[] buttons = {R.id.ibtnRegister, R.id.ibtnList, R.id.ibtnSlip, R.id.ibtnRequest};
		Class<?>[] pages = {nosubject.class, list.class, slip.class, listrequest.class};
		for (int i = 0; i < buttons.length; i++) {
			click(menu, buttons[i]);
			// getNextStartedActivity removes the Intent it returns, so each pass sees only the
			// Intent from its own button.
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(pages[i].getName(), next.getComponent().getClassName());
			assertEquals("A12CS0001", next.getStringExtra("metric"));
		}
		shadowOf(menu).clickMenuItem(R.id.type);
		assertEquals("A12CS0001", follow(menu, type.class).getIntent().getStringExtra("metric"));
		shadowOf(menu).clickMenuItem(R.id.about);
		assertEquals("About", shadowOf(dialog()).getTitle());
		shadowOf(menu).clickMenuItem(R.id.logout);
		// Logout starts login without a "metric" extra.
		assertNull(follow(menu, login.class).getIntent().getStringExtra("metric"));
	}

	@Test
	public void registrationFromNosubjectToSuccess() throws Exception {
		nosubject nosubject = start(nosubject.class, metric("A12CS0001"));
		((Spinner) nosubject.findViewById(R.id.spinNumber)).setSelection(4);
		click(nosubject, R.id.btnSubmit);
		register register = follow(nosubject, register.class);
		assertEquals("5", register.getIntent().getStringExtra("no"));
		TableLayout form = (TableLayout) register.findViewById(R.id.tableLayout3);
		// Five code/section pairs fill rows i/2, columns 1 and 2: a lowercase code, an unknown
		// code, a full section, a repeated code and a plain one.
		String[] typed = {"scsj1013", "01", "XXXX1234", "01", "SCSJ2013", "01", "SCSJ1013", "02", "SCSR1013", "01"};
		for (int i = 0; i < typed.length; i++)
			((EditText) ((TableRow) form.getChildAt(i / 2)).getChildAt(1 + i % 2)).setText(typed[i]);
		click(register, R.id.btnSubmit);
		confirm confirm = follow(register, confirm.class);
		// Four rows, not five: the test expects the unknown code XXXX1234 to be dropped before
		// confirm.
		assertEquals(4, rows(confirm).size());
		click(confirm, R.id.btnYes);
		// Expected outcome: SCSJ1013 01 takes the last seat, SCSJ2013 01 is already full, the
		// repeated SCSJ1013 is refused, and SCSR1013 01 registers; the lowercase code is shown in
		// capitals.
		assertEquals(Arrays.asList(
				"1|SCSJ1013|Programming Technique I|3|01",
				"2|SCSJ2013|Data Structure and Algorithm|3|Fail,Section Full.",
				"3|SCSJ1013|Programming Technique I|3|Already registered.",
				"4|SCSR1013|Digital Logic|3|01"), rows(follow(confirm, success.class)));
		// Row 0 is SCSJ1013 section 01, seeded at 29 registered and 1 empty; "30 0 Full" shows the
		// new counts were written back to the server.
		Map<String, String> lastSeat = server.sections.get(0);
		assertEquals("30 0 Full", lastSeat.get("registered") + " " + lastSeat.get("empty") + " " + lastSeat.get("status"));
		assertEquals(2, server.registrations.size());
	}

	@Test
	public void confirmRegistersNothingOnFailedClassLookupOrRequest() throws Exception {
		confirm confirm = start(confirm.class, metric("A12CS0001")
				.putExtra("asCode", new String[] {"SCSJ1013", "SCSJ2013"}).putExtra("asSection", new String[] {"02", "01"}));
		// Removing row 2 (SCSJ2013 01) after confirm has opened makes lookups for that section
		// return nothing, so only SCSJ1013 02 is expected to register.
		server.sections.remove(2);
		click(confirm, R.id.btnYes);
		follow(confirm, success.class);
		assertEquals(1, server.registrations.size());
		http.removeContext("/mobileproject/");
		// The context is swapped so that registercourse.php closes with no answer while every
		// other page is still served by the same Server.
		http.createContext("/mobileproject/", exchange -> {
			if (exchange.getRequestURI().getPath().endsWith("registercourse.php"))
				exchange.close();
			else
				server.handle(exchange);
		});
		// When the registering request fails, the expected status is "Fail,Not registered.".
		assertEquals(Arrays.asList("1|SCSR1013|Digital Logic|3|Fail,Not registered."),
				rows(confirmRegistration(new String[] {"SCSR1013"}, new String[] {"01"})));
	}

	@Test
	public void registerRefusesEmptyFormAndWarnsOnPartialForm() throws Exception {
		register register = start(register.class, metric("A12CS0001").putExtra("no", "2"));
		// With "no" set to 2 and nothing filled in, the submit is refused and nothing starts.
		click(register, R.id.btnSubmit);
		assertEquals("Please fill in the form.", shadowOf(dialog()).getMessage());
		assertNull(shadowOf(register).getNextStartedActivity());
		TableRow first = (TableRow) ((TableLayout) register.findViewById(R.id.tableLayout3)).getChildAt(0);
		((EditText) first.getChildAt(1)).setText("SCSR1013");
		((EditText) first.getChildAt(2)).setText("01");
		click(register, R.id.btnSubmit);
		// One of the two rows filled gives a Warning; its positive button goes on with only the
		// filled code.
		assertEquals("Warning", shadowOf(dialog()).getTitle());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(Arrays.asList("SCSR1013"), Arrays.asList(next.getStringArrayExtra("asCode")));
	}

	@Test
	public void listShowsRegisteredSubjects() throws Exception {
		// Two subjects are registered first so that getsubject.php has rows to return.
		confirmRegistration(new String[] {"SCSJ1013", "SCSR1013"}, new String[] {"02", "01"});
		menu menu = start(menu.class, metric("A12CS0001"));
		click(menu, R.id.ibtnList);
		assertEquals(Arrays.asList("1|SCSJ1013|Programming Technique I|3|02", "2|SCSR1013|Digital Logic|3|01"),
				rows(follow(menu, list.class)));
	}

	@Test
	public void slipShowsStudentAndSubjects() throws Exception {
		success success = confirmRegistration(new String[] {"SCSJ1013", "SCSR1013"}, new String[] {"02", "01"});
		click(success, R.id.btnSlip);
		slip slip = follow(success, slip.class);
		assertEquals(Arrays.asList("1|SCSJ1013|Programming Technique I|3|02", "2|SCSR1013|Digital Logic|3|01"), rows(slip));
		int[] fields = {R.id.txtvSession, R.id.txtvMetric, R.id.txtvName, R.id.txtvIc, R.id.txtvAddress};
		String[] values = {"2012/2013-1", "A12CS0001", "Ali bin Ahmad", "900101015555", "12 Jalan Universiti, Skudai, Johor"};
		// endsWith is used because each label carries a prefix such as "Name : ".
		for (int i = 0; i < fields.length; i++)
			assertTrue(((TextView) slip.findViewById(fields[i])).getText().toString().endsWith(values[i]));
	}

	@Test
	public void listrequestShowsSectionFullAfterLastSeat() throws Exception {
		// Taking the one empty seat of SCSJ1013 01 should turn that section Full.
		confirmRegistration(new String[] {"SCSJ1013"}, new String[] {"01"});
		menu menu = start(menu.class, metric("A12CS0001"));
		click(menu, R.id.ibtnRequest);
		List<String> rows = rows(follow(menu, listrequest.class));
		// listclass.php returns every section, so there is one row per seeded section.
		assertEquals(server.sections.size(), rows.size());
		assertEquals("1|SCSJ1013|01|Programming Technique I|30|Full", rows.get(0));
		assertEquals("4|SCSR1013|01|Digital Logic|5|Not Full", rows.get(3));
	}

	@Test
	public void typeStartsChosenScreenWithMetric() throws Exception {
		type type = start(type.class, metric("A12CS0001"));
		assertTrue(((TextView) type.findViewById(R.id.txtvWelcome)).getText().toString().contains("A12CS0001"));
		assertNull(shadowOf(type).getNextStartedActivity());
		Spinner spinType = (Spinner) type.findViewById(R.id.spinType);
		Class<?>[] pages = {nosubject.class, list.class, slip.class, listrequest.class};
		for (int i = 0; i < pages.length; i++) {
			// type resets the spinner to its prompt after each start, so all four positions can be
			// picked in turn.
			spinType.setSelection(i + 1);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(type).getNextStartedActivity();
			assertEquals(pages[i].getName(), next.getComponent().getClassName());
			assertEquals("A12CS0001", next.getStringExtra("metric"));
		}
	}

	@Test
	public void otherMenuGoesBackToMenuWithMetric() throws Exception {
		// success is given an empty "aCode" array, so it has nothing to list.
		success success = start(success.class, metric("A12CS0001").putExtra("aCode", new String[0]));
		shadowOf(success).clickMenuItem(R.id.menu);
		assertEquals("A12CS0001", follow(success, menu.class).getIntent().getStringExtra("metric"));
	}
}
