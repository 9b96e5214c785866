/*
 * Takes the date picked in the profile editor, stores it on the activity and shows it as
 * day-month-year, unless the year is too recent.
 */
package com.obrolor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

class EditProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EditProfileActivity activity;

	EditProfileDateSetListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
			int selectedDay) {

		// If the current year is Y, any year from Y-10 onward is rejected and the text is cleared.
		int firstRejectedYear = Calendar.getInstance().get(Calendar.YEAR) - 10;

		// These are stored even when the year is rejected, so they hold the last picked date while
		// the shown text is blank.
		activity.birthYear = selectedYear;
		activity.birthMonth = selectedMonth;
		activity.birthDay = selectedDay;

		if (selectedYear >= firstRejectedYear) {
			activity.dateText.setText("");
			Toast.makeText(activity, "Please select correct year",
					Toast.LENGTH_SHORT).show();
		} else {

			// DatePicker months are zero-based, so +1 gives the calendar month: a picked month of
			// 2 on day 5 shows as 5-3-year.
			activity.dateText.setText(activity.birthDay + "-" + (activity.birthMonth + 1) + "-"
					+ activity.birthYear);
		}
	}

}
