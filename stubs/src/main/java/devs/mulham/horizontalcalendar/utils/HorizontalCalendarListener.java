// Stand-in for the Horizontal Calendar library (devs.mulham.horizontalcalendar): told which day of
// the strip was tapped and its position in the strip.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public interface HorizontalCalendarListener {

    void onDateSelected(Calendar date, int position);
}
