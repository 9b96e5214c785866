/*
 * Exercises the profile screens under Robolectric against the test server. Each test signs in with
 * its own account id, passed through system properties, and then reaches ProfileActivity. From
 * there it opens the drawer, EditProfileActivity, the extended-profile surveys or the postal
 * address. Results are checked on the screen's views and toasts, in the account JSON the server
 * keeps, and in the ObroLorUserDetails preferences. Camera and gallery answers are faked by
 * answering the activity's pending start-for-result and by a Gallery provider under the media
 * authority, which serves a picture file written to storage. Spinner selections and drawer slides
 * are moved on by idling the main looper.
 */
package com.obrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The profile home, its drawer and shortcuts, editing the profile and its photo, the extended-profile
 * surveys and the postal address.
 */
public class ProfileTest extends AppTest {

	/** Signs in with an account of its own, starts the app at the store list and goes back to the profile. */
	static ProfileActivity profile(String who) throws Exception {
		// Setting these before signIn gives every test its own id and email, so each works on a
		// separate server account that account(who) finds again by the same email.
		System.setProperty("stub.facebook.id", who);
		System.setProperty("stub.facebook.email", who + "@example.com");
		signIn();
		// launch() opens the store list; going back from it is the path that leads to the profile.
		launch().onBackPressed();
		return next(ProfileActivity.class);
	}

	@After
	public void account() {
		// Cleared after every test so a later test that does not set them does not sign in as the
		// previous account.
		System.clearProperty("stub.facebook.id");
		System.clearProperty("stub.facebook.email");
	}

	/**
	 * Looks the account up by the same email that profile(who) set, so the who passed here must
	 * match.
	 */
	static JSONObject account(String who) {
		return server.user(who + "@example.com");
	}

	/** The extended-profile answers the server keeps for the account, by question id. */
	static String answers(String who) throws Exception {
		// JSONObject gives no fixed key order, so the answers are copied into a TreeMap to get a
		// stable string such as "{601=[...], 602=[...]}"; keys sort as text, not as numbers.
		JSONObject saved = account(who).getJSONObject("extended_answers");
		java.util.Map<String, String> sorted = new java.util.TreeMap<String, String>();
		for (java.util.Iterator<String> keys = saved.keys(); keys.hasNext();) {
			String key = keys.next();
			sorted.put(key, saved.get(key).toString());
		}
		return sorted.toString();
	}

	static String saved(String key) {
		// Gives null when the key was never stored, which the photo test waits on.
		return app().getSharedPreferences("ObroLorUserDetails", Context.MODE_PRIVATE).getString(key, null);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Lets time pass on the main looper, which runs layout (and so spinner selections) and slides. */
	static void frames(Activity activity) {
		// Twenty steps of 20 ms, 400 ms in all. After each step the drawer's computeScroll is
		// called by hand so its slide moves on with the clock; other activities only get the
		// looper time.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (activity instanceof ProfileActivity) {
				((ProfileActivity) activity).drawerLayout.computeScroll();
			}
		}
	}

	/** Opens a spinner's list (which shows its first entry again) and picks a row. */
	static void pick(Spinner spinner, int position) throws Exception {
		// Pending work is settled before and after. Building the first drop-down row stands in for
		// opening the list. The frames after setSelection run layout, which is when the spinner
		// passes the new selection to its listener.
		settle();
		spinner.getAdapter().getDropDownView(0, null, spinner);
		spinner.setSelection(position);
		frames((Activity) spinner.getContext());
		settle();
	}

	static void touch(android.view.View view) {
		// A bare ACTION_DOWN at 0,0 with event time 0 sent through the view's normal touch
		// dispatch, standing in for a finger on the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static Bitmap photo(int size) {
		// A square of one solid colour; only its size matters to the tests.
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		return bitmap;
	}

	/** A picture on the device's storage, as a camera or the gallery leaves it. */
	static File photoFile(File file) throws Exception {
		// Parent folders are made first because the file may sit in a folder that does not exist
		// yet; the 800 px JPEG at quality 90 is larger than any size the screens keep, so scaling
		// shows in the widths checked.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		photo(800).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** The gallery's index of pictures: every content address gives the file of the last picture stored. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; galleryPick sets it
		 * before each answer.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			// Every method name gets the same stream address back, whatever arg or extras hold.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Answers the picture request the activity started last, from the camera or the gallery. */
	static void answerPhoto(Activity activity, Intent result) {
		// Takes the oldest pending start-for-result and answers it with RESULT_OK, so each call
		// must follow the click that started its request, or it answers the wrong one.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
	}

	static Intent galleryPick() throws Exception {
		// The file is written before the result is built; the item number in the returned address
		// does not matter, since Gallery ignores it.
		Gallery.path = photoFile(new File(app().getCacheDir(), "gallery/picked.jpg")).getPath();
		return new Intent().setData(Uri.parse("content://media/external/images/media/7"));
	}

	static boolean shows(ImageView view) {
		// True only when the view shows a bitmap, not a resource drawable or nothing.
		return view.getDrawable() instanceof BitmapDrawable;
	}

	@Test
	public void profileHomeShortcutsAndExit() throws Exception {
		ProfileActivity profile = profile("home");
		assertEquals("Test User", text(profile, R.id.profile_fname_tv));
		assertEquals("Test User", text(profile, R.id.slider_profile_fname_tv));
		// With no photo uploaded, the profile picture shows the placeholder icon as its
		// background.
		assertEquals(R.drawable.user_icn, shadowOf(profile.profileImage.getBackground()).getCreatedFromResId());
		click(profile, R.id.tips_iv);
		assertEquals("Your profile. Tap it to change your details.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The store list is started with an empty className extra.
		click(profile, R.id.prof);
		Intent stores = shadowOf(app()).getNextStartedActivity();
		assertEquals(StoreListActivity.class.getName(), stores.getComponent().getClassName());
		assertEquals("", stores.getStringExtra("className"));
		// This shortcut only shows a toast and starts nothing.
		click(profile, R.id.nearby_offers);
		assertEquals("coming soon", toast());
		assertEquals(null, shadowOf(app()).getNextStartedActivity());

		profile.onBackPressed();
		assertEquals("Press once again to exit!", toast());
		// After three seconds the exit window has passed, so the next press shows the toast again
		// instead of exiting; the third press comes at once and exits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ShadowToast.reset();
		profile.onBackPressed();
		assertEquals("Press once again to exit!", toast());
		// System.exit is caught by a SecurityManager whose checkExit records the status and
		// throws. checkPermission allows everything else so the test keeps running, and the old
		// manager comes back in finally.
		SecurityManager before = System.getSecurityManager();
		int[] exit = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			// The SecurityException from checkExit is expected here and swallowed.
			profile.onBackPressed();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, exit[0]);
		assertTrue(profile.isFinishing());
	}

	@Test
	public void drawerOpensClosesAndItsRows() throws Exception {
		ProfileActivity profile = profile("drawer");
		// Each click on the slider icon toggles the drawer, and frames lets the slide finish
		// before it is checked.
		click(profile, R.id.home_slider_iv);
		frames(profile);
		assertTrue(profile.drawerLayout.isDrawerOpen(profile.leftDrawer));
		click(profile, R.id.home_slider_iv);
		frames(profile);
		assertFalse(profile.drawerLayout.isDrawerVisible(profile.leftDrawer));
		click(profile, R.id.home_slider_iv);
		frames(profile);
		// linear_id also closes an open drawer.
		click(profile, R.id.linear_id);
		frames(profile);
		assertFalse(profile.drawerLayout.isDrawerVisible(profile.leftDrawer));

		ListView rows = profile.drawerList;
		assertEquals(11, rows.getCount());
		assertEquals("Version: 2.7", rows.getAdapter().getItem(10));
		// The first five rows start screens, the last two of them with a "name" extra that picks
		// the page. Rows five to nine open ACTION_VIEW addresses, and row ten, the version label,
		// starts nothing.
		Object[][] opens = { { CommunicationActivity.class, null }, { PostalAddressActivity.class, null },
				{ HelpActivity.class, null }, { TermandConditionActivity.class, "trm_and_cond" },
				{ TermandConditionActivity.class, "code_of_conduct" } };
		String[] pages = { "https://www.facebook.com/example.page", "https://twitter.com/example_page",
				"https://plus.google.com/+Example_page", "market://details?id=obrolor.co", "market://details?id=obrolor.co" };
		for (int row = 0; row < 11; row++) {
			// The drawer is opened before each row; each row then closes it, stays checked and
			// starts at most one intent.
			click(profile, R.id.home_slider_iv);
			frames(profile);
			// The row view is built from the adapter because performItemClick needs a view;
			// position and id both equal row.
			rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
			frames(profile);
			assertFalse(profile.drawerLayout.isDrawerVisible(profile.leftDrawer));
			assertEquals(row, rows.getCheckedItemPosition());
			Intent started = shadowOf(app()).getNextStartedActivity();
			if (row < 5) {
				assertEquals(((Class<?>) opens[row][0]).getName(), started.getComponent().getClassName());
				assertEquals(opens[row][1], started.getStringExtra("name"));
			} else if (row < 10) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(pages[row - 5], started.getDataString());
			} else {
				assertEquals(null, started);
			}
		}
	}

	@Test
	public void editProfileSavesCountryStateDateAndGender() throws Exception {
		ProfileActivity profile = profile("edit");
		click(profile, R.id.tap_to_edit);
		EditProfileActivity edit = next(EditProfileActivity.class);
		// The state list follows a change of country: picking the second country and then back to
		// the first makes the first country's two states load.
		waitFor(() -> edit.countrySpinner.getCount() == 2);
		pick(edit.countrySpinner, 1);
		waitFor(() -> edit.stateList != null);
		pick(edit.countrySpinner, 0);
		waitFor(() -> edit.stateSpinner.getCount() == 2);
		pick(edit.stateSpinner, 1);
		assertEquals("Karnataka", ((com.obrolor.model.State) edit.stateSpinner.getSelectedItem()).getName());
		click(edit, R.id.date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, so month 2 is March; the field shows day-month-year
		// with a one-based month, "5-3-1990".
		picker.updateDate(1990, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5-3-1990", text(edit, R.id.date));
		pick(edit.genderSpinner, 1);
		type(edit, R.id.editprofile_lname_tv, "Tester");
		click(edit, R.id.save);

		// Save returns to a new ProfileActivity showing the first name with the new last name.
		profile = next(ProfileActivity.class);
		assertEquals("Your profile has been saved", toast());
		assertEquals("Test Tester", text(profile, R.id.profile_fname_tv));
		JSONObject user = account("edit");
		// State position 1 is sent as "2" and gender position 1 as "2", while the country id stays
		// only in the local preferences.
		assertEquals("2", user.getString("states_id"));
		assertEquals("5-3-1990", user.getString("user_dob"));
		assertEquals("2", user.getString("user_gender"));
		assertEquals("1", saved("user_country_id"));

		// Opened again, the screen shows what was saved, and the picker starts at the saved date.
		click(profile, R.id.tap_to_edit);
		EditProfileActivity again = next(EditProfileActivity.class);
		// Reopened, the screen loads the states and restores the saved one, at position 1.
		waitFor(() -> again.stateSpinner.getCount() == 2 && again.stateSpinner.getSelectedItemPosition() == 1);
		assertEquals("Female", ((com.obrolor.model.Gender) again.genderSpinner.getSelectedItem()).getLabel());
		click(again, R.id.date);
		DatePickerDialog reopened = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on the saved date: month index 2, day 5.
		assertEquals(2, reopened.getDatePicker().getMonth());
		assertEquals(5, reopened.getDatePicker().getDayOfMonth());
	}

	@Test
	public void editProfileNeedsFirstNameStateAndAnAdultYear() throws Exception {
		ProfileActivity profile = profile("editrules");
		click(profile, R.id.tap_to_edit);
		EditProfileActivity edit = next(EditProfileActivity.class);
		waitFor(() -> edit.countrySpinner.getCount() == 2);
		pick(edit.countrySpinner, 1);
		waitFor(() -> edit.stateList != null);
		// Each rule is checked in turn: an empty first name, then a missing state, and nothing
		// reaches the server while a rule fails.
		type(edit, R.id.editprofile_fname_tv, "");
		click(edit, R.id.save);
		assertEquals("Please enter first name", toast());
		type(edit, R.id.editprofile_fname_tv, "Test");
		click(edit, R.id.save);
		assertEquals("Please select state", toast());
		assertFalse(account("editrules").has("states_id"));

		click(edit, R.id.date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A birth year five years before now is refused, and the date field stays empty.
		picker.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 5, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please select correct year", toast());
		assertEquals("", text(edit, R.id.date));
	}

	@Test
	public void photoFromCameraAndGalleryIsUploadedAndShown() throws Exception {
		ProfileActivity profile = profile("photo");
		click(profile, R.id.tap_to_edit);
		EditProfileActivity edit = next(EditProfileActivity.class);
		// Registered under MediaStore's authority so the activity's media lookups reach the
		// Gallery provider.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		click(edit, R.id.profileedit_image_iv);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Add Photo!", shadowOf(choice).getTitle().toString());
		// Item 0 of the choice is the camera. Its answer carries a 120 px bitmap in the "data"
		// extra, and the upload is awaited through the stored image preference, with the server's
		// photo count at 1.
		shadowOf(choice).clickOnItem(0);
		Intent camera = shadowOf(edit).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		answerPhoto(edit, new Intent().putExtra("data", photo(120)));
		waitFor(() -> saved("user_profile_image") != null);
		assertEquals("Your photo has been saved", toast());
		assertEquals(1, account("photo").getInt("photo"));
		assertTrue(shows(edit.profileImage));

		click(edit, R.id.profileedit_image_iv);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Item 1 is the gallery: the 800 px file comes back 200 px wide, and a second upload
		// changes the stored image and brings the count to 2.
		answerPhoto(edit, galleryPick());
		assertEquals(200, edit.profileBitmap.getWidth());
		String first = saved("user_profile_image");
		waitFor(() -> !first.equals(saved("user_profile_image")));
		assertEquals(2, account("photo").getInt("photo"));
	}

	/** Opens the extended-profile list of a user whose profile has a state. */
	static ExtendedProfileActivity surveys(ProfileActivity profile) throws Exception {
		// With a state stored, the surveys list opens instead of sending the user on to edit the
		// profile.
		prefs("ObroLorUserDetails", "user_state_id", "1");
		click(profile, R.id.extend_prof);
		ExtendedProfileActivity list = next(ExtendedProfileActivity.class);
		waitFor(() -> list.listView.getCount() == 3);
		return list;
	}

	/**
	 * Opens the row-th survey and waits until its form holds the given number of question views.
	 */
	static ExtendedProfileServaActivity survey(ProfileActivity profile, int row, int questions) throws Exception {
		ListView rows = surveys(profile).listView;
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		ExtendedProfileServaActivity survey = next(ExtendedProfileServaActivity.class);
		waitFor(() -> survey.formLayout.getChildCount() == questions);
		return survey;
	}

	@Test
	public void extendedProfileListShowsEachSurveysState() throws Exception {
		ProfileActivity profile = profile("surveys");
		click(profile, R.id.extend_prof);
		// Without a stored state, the list leads straight on to EditProfileActivity.
		next(ExtendedProfileActivity.class);
		next(EditProfileActivity.class);

		// With answers stored for 601, 603 and 702, the first survey shows the filled icon, the
		// second the half icon and the third the empty one.
		account("surveys").put("extended_answers", new JSONObject().put("601", new org.json.JSONArray("[\"Engineer\"]"))
				.put("603", new org.json.JSONArray("[\"25-34\"]")).put("702", new org.json.JSONArray("[\"Sea View Cafe\"]")));
		ListView rows = surveys(profile).listView;
		String[] titles = { "About you", "Shopping habits", "Mumbai food" };
		int[] icons = { R.drawable.survay_filled, R.drawable.survay_half, R.drawable.survay_empty };
		for (int row = 0; row < 3; row++) {
			android.view.View view = rows.getAdapter().getView(row, null, rows);
			assertEquals(titles[row], text((android.widget.TextView) view.findViewById(R.id.ext_list_title_tv)));
			assertEquals(icons[row], shadowOf(view.findViewById(R.id.ext_list_image_iv).getBackground()).getCreatedFromResId());
		}
		// A filled survey only toasts, while another one starts its form with its id as a string.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals("Survey already filled", toast());
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		assertEquals("2", shadowOf(app()).getNextStartedActivity().getStringExtra("id"));
	}

	static String text(android.widget.TextView view) {
		return view.getText().toString();
	}

	@Test
	public void surveyNeedsItsRequiredAnswersThenSavesEachType() throws Exception {
		// Question views use their question ids as view ids, so type and findViewById reach them
		// as 601 to 604.
		ExtendedProfileServaActivity survey = survey(profile("survey"), 0, 4);
		click(survey, R.id.extendedprofile_save_btn);
		assertEquals("Please fill required question's (*)", toast());
		assertFalse(survey.isFinishing());
		assertEquals("{}", answers("survey"));

		type(survey, 601, "Engineer");
		type(survey, 602, "me@work.example");
		((android.widget.RatingBar) survey.findViewById(604)).setRating(4);
		assertEquals("Rating 4.0", toast());
		click(survey, R.id.extendedprofile_save_btn);
		settle();
		// Question 603 is still unanswered, so the save is refused and the server keeps no
		// answers.
		assertEquals("Please fill required question's (*)", toast());
		assertEquals("{}", answers("survey"));

		// A save the server never gets keeps the screen and its answers; the next one goes through.
		((android.widget.RadioGroup) survey.findViewById(603)).check(806);
		// The save against the failing address keeps the screen and its answers, and the save
		// after the real address is restored goes through.
		com.obrolor.api.AppConfig.setServer("http://127.0.0.1:1/");
		click(survey, R.id.extendedprofile_save_btn);
		settle();
		assertFalse(survey.isFinishing());
		assertEquals("Server Down, Please try later", toast());
		com.obrolor.api.AppConfig.setServer("http://127.0.0.1:" + server.port() + "/");
		click(survey, R.id.extendedprofile_save_btn);
		waitFor(survey::isFinishing);
		assertEquals("Thank you, your answers have been saved", toast());
		// Each answer is stored as a one-element array of strings; the rating becomes "4.0" and
		// radio 806 becomes "25-34".
		assertEquals("{601=[\"Engineer\"], 602=[\"me@work.example\"], 603=[\"25-34\"], 604=[\"4.0\"]}", answers("survey"));
	}

	@Test
	public void surveyPhotosAndMultiSelect() throws Exception {
		ExtendedProfileServaActivity survey = survey(profile("photos"), 1, 4);
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		click(survey, R.id.extendedprofile_save_btn);
		settle();
		assertEquals("Please fill required question's (*)", toast());
		((android.widget.CheckBox) survey.findViewById(7013)).setChecked(true);
		type(survey, 702, "The market near home");

		ImageView single = (ImageView) survey.findViewById(703);
		// The single-photo view already has a height before it is tapped.
		assertTrue(single.getHeight() > 1);
		single.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		photoFile(new File(android.os.Environment.getExternalStorageDirectory(), "image.jpg"));
		// The capture is answered with an empty intent, so the picture has to come from image.jpg,
		// written to external storage just before.
		answerPhoto(survey, new Intent());
		assertTrue(shows(single) && single.isShown());

		for (int pick = 0; pick < 2; pick++) {
			// Each tap on 7041 adds a picture to question 704 from the gallery, and photoView
			// shows the newest one.
			survey.findViewById(7041).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			answerPhoto(survey, galleryPick());
			assertTrue(shows(survey.photoView) && survey.photoView.isShown());
		}
		// A cancelled capture leaves its new slot empty.
		survey.findViewById(7041).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The capture is cancelled, which leaves its new slot empty beside the two pictures, three
		// children in all.
		shadowOf(survey).receiveResult(shadowOf(survey).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(shows(survey.photoView));
		assertEquals(3, survey.contentLayout.getChildCount());

		click(survey, R.id.extendedprofile_save_btn);
		waitFor(survey::isFinishing);
		JSONObject saved = account("photos").getJSONObject("extended_answers");
		assertEquals("[\"Online\"]", saved.get("701").toString());
		// Pictures are saved as encoded strings that stringToBitmap turns back: the 800 px sources
		// come back 100 px wide for 703 and 400 px for 704, and the empty slot is not saved.
		assertEquals(100, AppUtils.stringToBitmap(saved.getJSONArray("703").getString(0)).getWidth());
		assertEquals(2, saved.getJSONArray("704").length());
		assertEquals(400, AppUtils.stringToBitmap(saved.getJSONArray("704").getString(1)).getWidth());
	}

	@Test
	public void postalAddressThenANewStateClearsItsCity() throws Exception {
		ProfileActivity profile = profile("postal");
		// Drawer row 1 opens the postal address without the drawer being open.
		profile.drawerList.performItemClick(profile.drawerList.getAdapter().getView(1, null, profile.drawerList), 1, 1);
		PostalAddressActivity postal = next(PostalAddressActivity.class);
		assertEquals("Test", text(postal, R.id.profile_fname_tv));
		assertEquals("User", text(postal, R.id.profile_lname_tv));
		// The button reads "Update" here and "Save" after the city is cleared below.
		assertEquals("Update", text(postal, R.id.save));
		// A second address line stored before, which the user has cleared on the form.
		prefs("ObroLorUserDetails", "user_address_line2", "Old Lane");
		waitFor(() -> postal.countrySpinner.getCount() == 2);
		click(postal, R.id.save);
		assertEquals("Please select state", toast());
		// The country cycle repeats the one on the edit screen, started with a touch as a user
		// would.
		touch(postal.countrySpinner);
		pick(postal.countrySpinner, 1);
		waitFor(() -> postal.states != null);
		pick(postal.countrySpinner, 0);
		waitFor(() -> postal.states.size() == 2);
		// The states are loaded but none is picked, so the save is still refused.
		click(postal, R.id.save);
		assertEquals("Please select state", toast());
		pick(postal.stateSpinner, 1);
		click(postal, R.id.save);
		assertEquals("Please enter city", toast());
		type(postal, R.id.editprofile_addressone_edt, "80 100 Feet Road");
		type(postal, R.id.editprofile_city_spr, "Bengaluru");
		type(postal, R.id.postaladdress_pincode_edt, "560038");
		click(postal, R.id.save);
		waitFor(postal::isFinishing);
		assertEquals("Your postal address has been saved", toast());
		JSONObject user = account("postal");
		// The city is sent as typed, under city_id, and is also stored locally as postal_city.
		assertEquals("Bengaluru", user.getString("city_id"));
		assertEquals("2", user.getString("states_id"));
		assertEquals("80 100 Feet Road", user.getString("user_address_line1"));
		assertEquals("Bengaluru", saved("postal_city"));
		assertEquals("", saved("user_address_line2"));

		// A profile saved with another state clears the postal city and pincode.
		click(profile, R.id.tap_to_edit);
		EditProfileActivity edit = next(EditProfileActivity.class);
		waitFor(() -> edit.stateSpinner.getCount() == 2 && edit.stateSpinner.getSelectedItemPosition() == 1);
		// Lets the restored state selection be laid out and reported before it is changed.
		frames(edit);
		pick(edit.stateSpinner, 0);
		// Saving the profile with a different state stores "0" for the postal city and pincode.
		click(edit, R.id.save);
		profile = next(ProfileActivity.class);
		assertEquals("0", saved("postal_city"));
		assertEquals("0", saved("pincodeStr"));
		profile.drawerList.performItemClick(profile.drawerList.getAdapter().getView(1, null, profile.drawerList), 1, 1);
		PostalAddressActivity again = next(PostalAddressActivity.class);
		// Reopened, the address form shows an empty city but keeps the first line.
		assertEquals("", text(again, R.id.editprofile_city_spr));
		assertEquals("80 100 Feet Road", text(again, R.id.editprofile_addressone_edt));
		assertEquals("Save", text(again, R.id.save));
	}
}
