/*
 * Lists songs added within a look-back window chosen by the "last_added_interval" preference,
 * newest first. getSongs turns the preference into a span in milliseconds back from now. It
 * converts the span's start to seconds and queries for date_added after that point. clear does
 * nothing, because this section stores no rows of its own.
 */
package app.library.sections;

import android.content.Context;
import android.os.Parcel;

import dates.DayIntervals;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import util.AppPreferences;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import model.Song;

public class LastAddedSection extends Section {

    public static final Creator<LastAddedSection> CREATOR = new Creator<LastAddedSection>() {
        @Override
        public LastAddedSection createFromParcel(Parcel parcel) {
            return new LastAddedSection(parcel);
        }

        @Override
        public LastAddedSection[] newArray(int size) {
            return new LastAddedSection[size];
        }
    };

    public LastAddedSection(Context context) {
        super(context.getString(R.string.last_added), R.drawable.last_add);
    }

    public LastAddedSection(Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void clear(Context context) {
    }

    @Override
    public List<Song> getSongs(Context context) {
        final AppPreferences appPreferences = AppPreferences.getInstance(context);
        Objects.requireNonNull(appPreferences);
        // Supplies the calendar and the elapsed-today and elapsed-month values that every case
        // below builds on.
        final DayIntervals last30days = new DayIntervals(2);

        // Time span in milliseconds to look back from now
        long cutoff;
        // A missing or unrecognised value falls to default, which shares its branch with
        // "this_month".
        switch (appPreferences.preferences.getString("last_added_interval", "")) {
            case "today":
                cutoff = last30days.getElapsedToday();
                break;
            case "this_week": {
                final long elapsedToday = last30days.getElapsedToday();
                // Counts the days since the start of the week. For example, Wednesday (4) with
                // Sunday (1) as first day gives (4-1+7)%7 = 3. The +7 keeps the value
                // non-negative: Sunday (1) with Monday (2) first gives 6.
                final int days = (last30days.calendar.get(Calendar.DAY_OF_WEEK)
                        - last30days.calendar.getFirstDayOfWeek() + 7) % 7;
                // A day is 86400000 ms. For example, days = 2 with 5 h elapsed today gives 2 *
                // 86400000 + 18000000 = 190800000 ms. When days is zero, only today
                // counts.
                cutoff = days > 0 ? days * 86400000L + elapsedToday : elapsedToday;
                break;
            }
            case "past_seven_days":
                // Seven whole days plus the part of today already passed, so the window reaches
                // slightly past a week.
                cutoff = last30days.getElapsedToday() + 7 * 86400000L;
                break;
            case "this_month":
            default:
                cutoff = last30days.getElapsedMonth();
                break;
            // Adds the full length of the three months before the current one to the time elapsed
            // this month. The month index wraps from 0 to 11, so in February (1) it adds January,
            // December and November.
            case "past_three_months": {
                cutoff = last30days.getElapsedMonth();
                int month = last30days.calendar.get(Calendar.MONTH);
                last30days.calendar.get(Calendar.YEAR);
                for (int i = 0; i < 3; i++) {
                    if (--month < 0) {
                        month = 11;
                    }
                    cutoff += last30days.getDaysInMonth(month) * 86400000L;
                }
                break;
            }
            // Adds each earlier month of the current year. In January the loop starts at -1 and
            // adds nothing.
            case "this_year": {
                cutoff = last30days.getElapsedMonth();
                int month = last30days.calendar.get(Calendar.MONTH) - 1;
                last30days.calendar.get(Calendar.YEAR);
                for (; month >= 0; month--) {
                    cutoff += last30days.getDaysInMonth(month) * 86400000L;
                }
                break;
            }
        }

        // date_added is compared in seconds, so the millisecond threshold is divided by 1000 with
        // truncation. A one-day cutoff gives (now - 86400000) / 1000.
        final String[] selectionArgs =
                new String[]{String.valueOf((System.currentTimeMillis() - cutoff) / 1000)};

        // The strict > leaves out a song added exactly at the threshold second. Results come
        // newest first.
        return app.data.SongQuery.toSongs(app.data.SongQuery.query(context,
                "date_added>?", selectionArgs, "date_added DESC"));
    }

}
