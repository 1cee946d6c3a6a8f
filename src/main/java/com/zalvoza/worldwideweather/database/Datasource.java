/*
 * Wraps the SQLite database from MySQLiteHelper and turns its tables (iller, ilceler, kodlar,
 * veriler, gelecek) into model objects or lists, and inserts or clears rows. Every query and
 * insert goes through the single database field, so open() or openForWrite() must run first, and
 * close() ends the session. Where clauses are built by appending int arguments to the column name,
 * and every query asks for distinct rows. Readers walk the cursor from moveToFirst until
 * isAfterLast and close it before returning.
 */
package com.zalvoza.worldwideweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.custom.GelecekTahminlerItemModel;
import com.zalvoza.worldwideweather.custom.VeriBugunModel;

import java.util.ArrayList;

public class Datasource {

    private Context context;
    private MySQLiteHelper dbHelper;
    /**
     * Null until open() or openForWrite() runs; any query, insert, delete or close() before that
     * throws NullPointerException.
     */
    private SQLiteDatabase database ;

    private String[] sehirlerSutunlar = MySQLiteHelper.ILLER_TABLO_SUTUNLAR;
    private String[] ilcelerSutunlar = MySQLiteHelper.ILCELER_TABLO_SUTUNLAR;
    private String[] kodlarSutunlar = MySQLiteHelper.KODLAR_TABLO_SUTUNLAR;

    public Datasource(Context _context) {
        this.context = _context;
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        // Reassigns the handle without closing an earlier one, so each open() should be paired
        // with close().
        database = dbHelper.getReadableDatabase();
    }

    public void openForWrite() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close(){
        database.close();
    }

    /**
     * Safe to call before any open(): a null handle reports false instead of throwing.
     */
    public boolean isOpen() {
        if (database != null) return database.isOpen();
        else return false;
    }

    public void il_ekle(int plaka, String sehir) {
        ContentValues values = new ContentValues();
        values.put("plaka", plaka);
        values.put("sehir", sehir);
        // The row id returned by insert is discarded, so a failed insert (which returns -1) goes
        // unnoticed by the caller; the other insert methods behave the same way.
        database.insert("iller", null, values);
    }

    public void ilce_ekle(int ilce_id,int plaka,String ilce, int yahooid) {
        ContentValues values = new ContentValues();
        values.put("ilce_id", ilce_id);
        values.put("il_plaka", plaka);
        values.put("ilce", ilce);
        values.put("yahoo_id", yahooid);
        database.insert("ilceler", null, values);
    }

    public void kod_ekle(int kod, String aciklama) {

        ContentValues values = new ContentValues();
        values.put("kod", kod);
        values.put("aciklama", aciklama);
        database.insert("kodlar", null, values);

    }


    /**
     * Reads only the cursor's current row (column 0 as kod, column 1 as text) and closes the
     * cursor, so the caller can't move on to further rows afterwards.
     */
    public AciklamaModel cursorToAciklama(Cursor cursor) {
        AciklamaModel aciklama = new AciklamaModel();
        aciklama.setKod(cursor.getInt(0));
        aciklama.setAciklama(cursor.getString(1));
        cursor.close();
        return aciklama;
    }

    /**
     * Expects exactly one matching kod row. With none, moveToFirst leaves no current row and
     * getString throws.
     */
    public String getAciklama(int kod) {
        Cursor cursor = database.query(true, "kodlar", new String[] {"aciklama"},
                "kod=" + kod, null, null, null, null, null);
        cursor.moveToFirst();
        String aciklama = cursor.getString(0);
        cursor.close();
        return aciklama;
    }

    /**
     * Column order follows ILCELER_TABLO_SUTUNLAR: 0 ilce_id, 1 il_plaka, 2 ilce, 3 yahoo_id. The
     * cursor is closed here, so this maps one row per cursor.
     */
    public IlceModel cursorToIlce(Cursor cursor) {
        IlceModel ilceModel = new IlceModel();
        ilceModel.setIlce_id(cursor.getInt(0));
        ilceModel.setIl_plaka(cursor.getInt(1));
        ilceModel.setIlce(cursor.getString(2));
        ilceModel.setYahoo_id(cursor.getInt(3));
        cursor.close();
        return ilceModel;
    }

    public IlceModel getIlce(int ilce_id) {
        Cursor cursor = database.query(true, "ilceler", MySQLiteHelper.ILCELER_TABLO_SUTUNLAR,
                "ilce_id=" + ilce_id, null, null, null, null, null);
        cursor.moveToFirst();
        IlceModel ilceModel = cursorToIlce(cursor);
        cursor.close();
        return ilceModel;

    }

    /**
     * Returns the row at zero-based position ilce_sira among the districts with this plaka, in the
     * order SQLite returns them (no ORDER BY). For example, ilce_sira 2 yields the third row. If
     * the position is past the last row, the loop ends and the empty IlceModel with zero and null
     * fields comes back.
     */
    public IlceModel getIlceAtSpecificPosition(int plaka, int ilce_sira) {
        Cursor cursor = database.query(true, "ilceler", MySQLiteHelper.ILCELER_TABLO_SUTUNLAR,
                "il_plaka=" + plaka, null, null, null, null, null);
        cursor.moveToFirst();
        int counter = 0;
        IlceModel ilceModel = new IlceModel();
        while (!cursor.isAfterLast()) {
            // The post-increment compares before counting up, so the first row matches ilce_sira
            // 0.
            if (counter++ == ilce_sira) {
                ilceModel = cursorToIlce(cursor);
                break;
            }
            cursor.moveToNext();
        }
        cursor.close();
        return ilceModel;

    }

    public int getIlceYahooID(int ilce_id) {
        Cursor cursor = database.query(true, "ilceler", new String[] {"yahoo_id"}, "ilce_id=" + ilce_id,
                null, null, null, null, null);
        cursor.moveToFirst();
        int yahooID = cursor.getInt(0);
        cursor.close();
        return yahooID;
    }

    /**
     * il_plaka is taken from the argument rather than column 1; the where clause guarantees they
     * match. If no rows match, the list is empty.
     */
    public ArrayList<IlceModel> getIlceler(int sehir_plaka) {
        ArrayList<IlceModel> ilceler = new ArrayList<IlceModel>();
        Cursor cursor = database.query(true, "ilceler", MySQLiteHelper.ILCELER_TABLO_SUTUNLAR,
                "il_plaka=" + sehir_plaka, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            IlceModel tempIlce = new IlceModel();
            tempIlce.setIlce_id(cursor.getInt(0));
            tempIlce.setIl_plaka(sehir_plaka);
            tempIlce.setIlce(cursor.getString(2));
            tempIlce.setYahoo_id(cursor.getInt(3));
            ilceler.add(tempIlce);
            cursor.moveToNext();
        }
        cursor.close();
        return ilceler;
    }

    public SehirModel cursorToSehir(Cursor cursor) {
        SehirModel sehir = new SehirModel();
        sehir.setIl_plaka(cursor.getInt(0));
        sehir.setSehir(cursor.getString(1));
        cursor.close();
        return sehir;
    }

    /**
     * Returns every row of iller with column 0 as plate number and column 1 as name, or an empty
     * list for an empty table.
     */
    public ArrayList<SehirModel> getSehirler() {
        ArrayList<SehirModel> sehirler = new ArrayList<SehirModel>();
        Cursor cursor = database.query(true, "iller", MySQLiteHelper.ILLER_TABLO_SUTUNLAR, null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SehirModel tempSehir = new SehirModel();
            tempSehir.setIl_plaka(cursor.getInt(0));
            tempSehir.setSehir(cursor.getString(1));
            sehirler.add(tempSehir);
            cursor.moveToNext();
        }
        cursor.close();
        return sehirler;
    }

    /**
     * Returns null when the table has no rows. If several rows exist, each pass overwrites the
     * same object, so the last row read wins: with two rows, the second row's values come back.
     */
    public VeriBugunModel getBugunVeriler() {
        VeriBugunModel bugun = new VeriBugunModel();
        Cursor cursor = database.query(true, "veriler", MySQLiteHelper.VERI_BUGUN_TABLO_SUTUNLAR, null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                bugun.setKod(cursor.getInt(0));
                bugun.setAciklama(cursor.getString(1));
                bugun.setSicaklik(cursor.getInt(2));
                bugun.setEnyuksek(cursor.getInt(3));
                bugun.setEndusuk(cursor.getInt(4));
                bugun.setNem(cursor.getInt(5));
                bugun.setGun_dogumu(cursor.getString(6));
                bugun.setGun_batimi(cursor.getString(7));
                bugun.setTarih(cursor.getString(8));
                cursor.moveToNext();
            }
            cursor.close();
            return bugun;
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    /**
     * Rows come back ordered by id ascending. The description is not read from the table but
     * derived from each row's kod through Functions.getHavaDurumuAciklama.
     */
    public ArrayList<GelecekTahminlerItemModel> getGelecekVeriler() {
        ArrayList<GelecekTahminlerItemModel> veriler = new ArrayList<>();
        Cursor cursor = database.query(true, "gelecek", MySQLiteHelper.VERI_GELECEK_TABLO_SUTUNLAR, null, null, null, null, "id ASC", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GelecekTahminlerItemModel tempVeri = new GelecekTahminlerItemModel();
            tempVeri.setId(cursor.getInt(0));
            tempVeri.setKod(cursor.getInt(1));
            tempVeri.setBaslik(cursor.getString(2));
            tempVeri.setEnyuksek(cursor.getInt(3));
            tempVeri.setEndusuk(cursor.getInt(4));
            tempVeri.setTarih(cursor.getString(5));
            tempVeri.setAciklama(Functions.getHavaDurumuAciklama(tempVeri.getKod()));
            veriler.add(tempVeri);
            cursor.moveToNext();
        }
        cursor.close();
        return veriler;
    }

    /**
     * The id column is not set here. Rows accumulate across calls until gelecekVerileriTemizle
     * removes them.
     */
    public void yeniGelecekVeri(int kod, int yuksek, int dusuk, String tarih) {
        ContentValues values = new ContentValues();
        values.put("gelecek_kod", kod);
        values.put("gelecek_enyuksek", yuksek);
        values.put("gelecek_endusuk", dusuk);
        values.put("gelecek_tarih", tarih);
        database.insert("gelecek", null, values);
    }

    /**
     * A null where clause deletes every row. The result is true only if at least one row was
     * removed, so an already empty table gives false.
     */
    public boolean gelecekVerileriTemizle() {
        return database.delete("gelecek", null, null) > 0;
    }

    /**
     * getBugunVeriler keeps only the last row it reads, so clearing with bugunVerileriniTemizle
     * before inserting keeps the stored record unambiguous.
     */
    public void yeniBugunVeri(int kod, int sicaklik, int yuksek, int dusuk, int nem, String tarih, String rise, String set) {
        ContentValues values = new ContentValues();
        values.put("bugun_kod", kod);
        values.put("bugun_sicaklik", sicaklik);
        values.put("bugun_enyuksek", yuksek);
        values.put("bugun_endusuk", dusuk);
        values.put("bugun_nem", nem);
        values.put("bugun_tarih", tarih);
        values.put("bugun_gundugumu", rise);
        values.put("bugun_gunbatimi", set);
        database.insert("veriler", null, values);
    }

    public boolean bugunVerileriniTemizle() {
        return database.delete("veriler", null, null) > 0;
    }
}
