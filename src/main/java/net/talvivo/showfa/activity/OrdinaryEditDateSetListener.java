/*
 * Writes the date chosen in the picker into the shared Calendar and shows it in the edit screen's
 * birthday field as yyyy-MM-dd.
 */
package net.talvivo.showfa.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class OrdinaryEditDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	private final Calendar calendar;
	final TFOrdinaryEditActivity activity;

	OrdinaryEditDateSetListener(TFOrdinaryEditActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The calendar is changed in place, so any holder of the same instance sees the chosen
		// date.
		calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based like Calendar.MONTH, so a value of 0 formats as 01.
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		activity.birthdayEdit.setText(dateFormat.format(calendar.getTime()));
	}
	
}
