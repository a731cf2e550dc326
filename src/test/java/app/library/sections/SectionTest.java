/*
 * Checks that a history section written to a Parcel and read back through its CREATOR keeps the
 * same name, id and icon. It also checks that the history section's id differs from the ids of the
 * top tracks, last added and favorites sections.
 */
package app.library.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SectionTest {

	/** The playlist screen gets its section through a Parcel ("extra_playlist"), and the list keys rows by id. */
	@Test
	public void sectionsKeepNameIdAndIconThroughAParcelAndHaveDistinctIds() {
		Context context = RuntimeEnvironment.getApplication();
		HistorySection history = new HistorySection(context);
		Parcel parcel = Parcel.obtain();
		history.writeToParcel(parcel, 0);
		// The read position must go back to 0 before reading, or createFromParcel would start
		// after the data just written.
		parcel.setDataPosition(0);
		HistorySection copy = HistorySection.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(history.name, copy.name);
		assertEquals(history.id, copy.id);
		assertEquals(history.iconRes, copy.iconRes);
		assertNotEquals(history.id, new TopTracksSection(context).id);
		assertNotEquals(history.id, new LastAddedSection(context).id);
		assertNotEquals(history.id, new FavoritesSection(context).id);
	}
}
