package com.talnero.showme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.talnero.showme.main.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A version 1 card table is carried over to version 2 at the first start of
 * the new app; as none of its packs is for this locale, the bundled packs are installed and the
 * card list request time is reset, so the next request asks the server for every pack.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTableUpgradeTest {

	@Test
	public void versionOneCardsSurviveTheUpgradeAndTheRequestTimeIsReset() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = app.getDatabasePath("playGuess.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
		v1.execSQL("CREATE TABLE card (card_id LONG, card_name TEXT, card_des TEXT, card_ctime LONG, card_utime LONG,"
				+ " card_utype INTEGER, card_num TEXT, card_charge_type TEXT, card_type TEXT, card_cover_img_url TEXT,"
				+ " card_cover_img_path TEXT, card_img_url TEXT, card_img_path TEXT, card_down_url TEXT,"
				+ " card_down_status INTEGER, card_pass_path TEXT, card_ok_path TEXT, card_end_path TEXT,"
				+ " card_countdown_path TEXT)");
		v1.execSQL("CREATE TABLE word (card_id TEXT, word_id TEXT, word_name TEXT, word_img TEXT)");
		v1.execSQL("INSERT INTO card (card_id, card_name, card_des, card_down_status, card_charge_type) VALUES (7, ?, ?, 1, '1')",
				new Object[] { "Jobs", "Act out a job." });
		v1.setVersion(1);
		v1.close();
		AppPrefs.setCardRequestTime(app, "en", 1500000000000L);

		AppHost.mountStorage();
		AppHost.bindServices();
		MainActivity main = AppHost.startMain().get();
		AppHost.run(main, 2000);

		SQLiteDatabase db = PlayGuessDatabase.peekInstance().getReadableDatabase();
		assertEquals("Jobs", DatabaseUtils.stringForQuery(db, "select card_name from card where card_id = 7", null));
		assertEquals("[Animals, Food]", AppHost.texts(main.findViewById(R.id.card_gridview)).toString());
		assertEquals(1449196777516L, AppPrefs.getCardRequestTime(app, "en"));
	}
}
