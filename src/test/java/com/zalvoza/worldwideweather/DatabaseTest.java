/*
 * Checks Datasource's seeded data on a new install and after upgrading a database written at
 * schema version 2. assertSeeded compares the city count, Ankara's first center and its id, and
 * the condition texts against the Functions constants, so the seed data and those constants must
 * agree. The upgrade test hand-writes an old iller row and gelecek table. It then expects them
 * replaced by the seeded rows and a forecast table that accepts and returns a new row.
 */
package com.zalvoza.worldwideweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.database.Datasource;
import com.zalvoza.worldwideweather.database.SehirModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private static void assertSeeded(Datasource datasource) {
		assertEquals(Functions.SEHIR_SAYISI, datasource.getSehirler().size());
		for (SehirModel sehir : datasource.getSehirler())
			assertFalse(sehir.getSehir(), datasource.getIlceler(sehir.getIl_plaka()).isEmpty());
		assertEquals("ANKARA", datasource.getIlceler(114).get(0).getIlce());
		assertEquals(Functions.prefs_secilen_merkez_id_default_value, datasource.getIlceYahooID(datasource.getIlceler(114).get(0).getIlce_id()));
		// Codes 0 to 47, and 3200, must have the same text in the database as in Functions.
		for (int kod = 0; kod <= 47; kod++)
			assertEquals(Functions.getHavaDurumuAciklama(kod), datasource.getAciklama(kod));
		assertEquals(Functions.getHavaDurumuAciklama(3200), datasource.getAciklama(3200));
	}

	@Test
	public void newInstallIsSeeded() {
		Datasource datasource = new Datasource(RuntimeEnvironment.getApplication());
		datasource.open();
		assertSeeded(datasource);
		datasource.close();
	}

	@Test
	public void olderVersionIsUpgradedToTheSameRows() {
		Context context = RuntimeEnvironment.getApplication();
		// openOrCreateDatabase does not create missing folders, so the database directory is made
		// first.
		context.getDatabasePath("havadurumu.db").getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("havadurumu.db"), null);
		old.execSQL("CREATE TABLE iller (plaka INTEGER, sehir VARCHAR(50))");
		old.execSQL("INSERT INTO iller VALUES (1, 'Old')");
		old.execSQL("CREATE TABLE gelecek (id INTEGER PRIMARY KEY AUTOINCREMENT, gelecek_kod INTEGER)");
		// Marking the file as version 2 makes Datasource open it as an older database and upgrade
		// it.
		old.setVersion(2);
		old.close();

		Datasource datasource = new Datasource(context);
		datasource.openForWrite();
		assertSeeded(datasource);
		// The hand-written 'Old' row must be gone, with the seeded first country in its place.
		assertEquals("Argentina (ARG)", datasource.getSehirler().get(0).getSehir());
		datasource.yeniGelecekVeri(28, 20, 10, "16 December, Wednesday");
		assertEquals(1, datasource.getGelecekVeriler().size());
		datasource.close();
	}
}
