/*
 * Creates and seeds the app's local SQLite database through Android's SQLiteOpenHelper. The helper
 * calls onCreate when the file does not exist yet and onUpgrade when the stored version is lower
 * than HAVADURUMU_DB_VERSION. onCreate builds five tables and fills three of them with fixed rows:
 * a numbered country list, one city per country keyed by that number with its yahoo_id value, and
 * the weather condition codes with their texts taken from Functions. No rows are inserted into
 * veriler or gelecek here; the public table and column name constants are how outside code refers
 * to them. onUpgrade drops every table and reruns onCreate, so any stored weather rows are lost on
 * a version change.
 */
package com.zalvoza.worldwideweather.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvoza.worldwideweather.custom.Functions;

/**
 * Only onCreate and onUpgrade are overridden, so other SQLiteOpenHelper hooks such as onDowngrade
 * keep their library defaults.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {
	
	/**
	 * The helper opens or creates this file in the app's private database directory; renaming it
	 * starts a fresh, seeded database and leaves the old file where it was.
	 */
	private static final String HAVADURUMU_DB_ADI = "havadurumu.db";
	/**
	 * SQLiteOpenHelper stores this number in the file. Raising it sends existing installs through
	 * onUpgrade, which rebuilds every table and so clears veriler and gelecek. Lowering it makes
	 * the default onDowngrade throw.
	 */
	private static final int HAVADURUMU_DB_VERSION = 3;
	
	// Kullanilacak tablolarin adlari
	public static final String ILLER_TABLO_ADI = "iller";
	/**
	 * Holds one row per ILCELER entry, linked to iller by il_plaka = plaka; no foreign key is
	 * declared, so SQLite never checks that link.
	 */
	public static final String ILCELER_TABLO_ADI = "ilceler";
	public static final String KODLAR_TABLO_ADI = "kodlar";
	/**
	 * onCreate creates this table and the next one empty; nothing in this class inserts into
	 * either.
	 */
	public static final String VERI_BUGUN_TABLO_ADI = "veriler";
	/**
	 * Unlike the other four tables, gelecek has an autoincrementing id column, so each inserted
	 * row gets a fresh id.
	 */
	public static final String VERI_GELECEK_TABLO_ADI = "gelecek";
	
	// Tablolarin sütun isimleri
	public static final String ILLER_PLAKA = "plaka";
	/**
	 * plaka is a plain INTEGER with no key or UNIQUE constraint; its values are distinct only
	 * because illeri_doldur writes each number once.
	 */
	public static final String ILLER_SEHIR = "sehir";
	/**
	 * ilce_id is not generated by SQLite; ilceleri_doldur sets it from the row's position in
	 * ILCELER.
	 */
	public static final String ILCELER_ILCE_ID = "ilce_id";
	public static final String ILCELER_IL_PLAKA = "il_plaka";
	public static final String ILCELER_ILCE = "ilce";
	public static final String ILCELER_YAHOO_ID = "yahoo_id";
	/**
	 * kod holds the same integers that kodlari_doldur passes to Functions.getHavaDurumuAciklama.
	 */
	public static final String KODLAR_KOD = "kod";
	public static final String KODLAR_ACIKLAMA = "aciklama";
	public static final String VERI_BUGUN_KOD = "bugun_kod";
	public static final String VERI_BUGUN_ACIKLAMA = "bugun_aciklama";
	public static final String VERI_BUGUN_SICAKLIK = "bugun_sicaklik";
	public static final String VERI_BUGUN_EN_YUKSEK = "bugun_enyuksek";
	public static final String VERI_BUGUN_EN_DUSUK = "bugun_endusuk";
	public static final String VERI_BUGUN_NEM = "bugun_nem";
	/**
	 * This column and the next are declared VARCHAR(10) text, unlike the INTEGER columns before
	 * them.
	 */
	public static final String VERI_BUGUN_GUN_DOGUMU = "bugun_gundugumu";
	public static final String VERI_BUGUN_GUN_BATIMI = "bugun_gunbatimi";
	public static final String VERI_BUGUN_TARIH = "bugun_tarih";
	/**
	 * Named plainly id, unlike the prefixed names around it; it is the primary key declared in
	 * VERI_GELECEK_TABLE_CREATE_SQL.
	 */
	public static final String VERI_GELECEK_ID = "id";
	public static final String VERI_GELECEK_KOD = "gelecek_kod";
	public static final String VERI_GELECEK_ACIKLAMA = "gelecek_aciklama";
	public static final String VERI_GELECEK_EN_YUKSEK = "gelecek_enyuksek";
	public static final String VERI_GELECEK_EN_DUSUK = "gelecek_endusuk";
	public static final String VERI_GELECEK_TARIH = "gelecek_tarih";
	
	// Tablolarda yer alacak sütunlarin toplu dizi olarak istenmesi durumu için
	public static final String[] ILLER_TABLO_SUTUNLAR = { ILLER_PLAKA, ILLER_SEHIR };
	/**
	 * Each array lists its columns in the same order as its CREATE TABLE statement. A cursor built
	 * from one of these arrays therefore sees the columns at the same indexes as the table. The
	 * iller and ilceler INSERTs give no column list and depend on that same table order.
	 */
	public static final String[] ILCELER_TABLO_SUTUNLAR = { ILCELER_ILCE_ID, ILCELER_IL_PLAKA, ILCELER_ILCE, ILCELER_YAHOO_ID };
	public static final String[] KODLAR_TABLO_SUTUNLAR = { KODLAR_KOD, KODLAR_ACIKLAMA };
	/**
	 * No key column is declared for veriler, so one row can only be picked out of several by its
	 * column values.
	 */
	public static final String[] VERI_BUGUN_TABLO_SUTUNLAR = { VERI_BUGUN_KOD, VERI_BUGUN_ACIKLAMA, VERI_BUGUN_SICAKLIK, VERI_BUGUN_EN_YUKSEK, VERI_BUGUN_EN_DUSUK,
																VERI_BUGUN_NEM, VERI_BUGUN_GUN_DOGUMU, VERI_BUGUN_GUN_BATIMI, VERI_BUGUN_TARIH };
	/**
	 * The array starts with id, so index 0 of a cursor over these columns is the autoincremented
	 * id.
	 */
	public static final String[] VERI_GELECEK_TABLO_SUTUNLAR = { VERI_GELECEK_ID, VERI_GELECEK_KOD, VERI_GELECEK_ACIKLAMA, VERI_GELECEK_EN_YUKSEK, VERI_GELECEK_EN_DUSUK,
																 VERI_GELECEK_TARIH };
	
	// Tablolarin olusturulmasi için gerekli olan SQL komutlari
	private static final String ILLER_TABLE_CREATE_SQL = "CREATE TABLE " + ILLER_TABLO_ADI + 
														 "(" + ILLER_PLAKA + " INTEGER, " + ILLER_SEHIR + " VARCHAR(50)); ";
	
	/**
	 * SQLite does not enforce VARCHAR(50) lengths: such columns get TEXT affinity and keep longer
	 * strings whole.
	 */
	private static final String ILCELER_TABLE_CREATE_SQL = "CREATE TABLE " + ILCELER_TABLO_ADI + 
	 														"(" + ILCELER_ILCE_ID + " INTEGER, " + ILCELER_IL_PLAKA + " INTEGER, " +
	 														ILCELER_ILCE + " VARCHAR(50), " + ILCELER_YAHOO_ID + " INTEGER ); ";
	
	/**
	 * kod has no UNIQUE constraint, so inserting the same code twice leaves two rows instead of
	 * failing.
	 */
	private static final String KODLAR_TABLE_CREATE_SQL = "CREATE TABLE " + KODLAR_TABLO_ADI +
														   "(" + KODLAR_KOD + " INTEGER, " + KODLAR_ACIKLAMA + " VARCHAR(50)); ";
	
	/**
	 * No veriler column is declared NOT NULL, so any of them may hold NULL.
	 */
	private static final String VERI_BUGUN_TABLE_CREATE_SQL = "CREATE TABLE " + VERI_BUGUN_TABLO_ADI +
															   "(" + VERI_BUGUN_KOD + " INTEGER, " + VERI_BUGUN_ACIKLAMA + " VARCHAR(50), " +
															   VERI_BUGUN_SICAKLIK + " INTEGER, " + VERI_BUGUN_EN_YUKSEK + " INTEGER, " +
															   VERI_BUGUN_EN_DUSUK + " INTEGER, " + VERI_BUGUN_NEM + " INTEGER, " +
															   VERI_BUGUN_GUN_DOGUMU + " VARCHAR(10), " + VERI_BUGUN_GUN_BATIMI +
															   " VARCHAR(10), " + VERI_BUGUN_TARIH + " VARCHAR(50)); ";
	
	/**
	 * INTEGER PRIMARY KEY AUTOINCREMENT makes id an alias of the rowid. An INSERT that leaves id
	 * out or passes NULL gets the next value, e.g. 1, 2, 3. After those rows are deleted, the next
	 * insert still gets 4, because AUTOINCREMENT never reuses an id.
	 */
	private static final String VERI_GELECEK_TABLE_CREATE_SQL = "CREATE TABLE " + VERI_GELECEK_TABLO_ADI +
																"(" + VERI_GELECEK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VERI_GELECEK_KOD + " INTEGER, " +
																VERI_GELECEK_ACIKLAMA + " VARCHAR(50), " + VERI_GELECEK_EN_YUKSEK + " INTEGER, " +
																VERI_GELECEK_EN_DUSUK + " INTEGER, " + VERI_GELECEK_TARIH + " VARCHAR(50) ); ";
	
	// Constructor
	public MySQLiteHelper(Context context) {
		// Passing null as the cursor factory keeps the default cursor. The database is not opened
		// here but on the first getReadableDatabase or getWritableDatabase call, which is when
		// onCreate or onUpgrade runs.
		super(context, HAVADURUMU_DB_ADI, null, HAVADURUMU_DB_VERSION);
	}

	/**
	 * Runs for a new database file and again from onUpgrade. SQLiteOpenHelper wraps the call in a
	 * transaction, so if any statement throws, none of the tables or rows are kept and the version
	 * is not recorded.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tablolar olusturuluyor.
		db.execSQL(ILLER_TABLE_CREATE_SQL);
		// All five tables are created before any insert, since each fill method below writes into
		// a table that must already exist.
		db.execSQL(ILCELER_TABLE_CREATE_SQL);
		db.execSQL(KODLAR_TABLE_CREATE_SQL);
		db.execSQL(VERI_BUGUN_TABLE_CREATE_SQL);
		db.execSQL(VERI_GELECEK_TABLE_CREATE_SQL);
		
		// Veriler yerlestiriliyor
		illeri_doldur(db);
		// Adds 130 ilceler rows, one per country, from the ILCELER array.
		ilceleri_doldur(db);
		// The kodlar texts come from Functions at the moment the database is created; later
		// changes there reach existing installs only when a version bump runs onUpgrade.
		kodlari_doldur(db);
		
	}
	
	/**
	 * Inserts 130 countries with plaka 1 to 130. Each name sits inside a single-quoted SQL
	 * literal, so a name added here must not itself contain a single quote.
	 */
	private void illeri_doldur(SQLiteDatabase db) {
		// plaka here and il_plaka in ILCELER must agree: each ILCELER row names the plaka of its
		// country, e.g. {1, "BUENOS AIRES", ...} belongs to plaka 1, 'Argentina (ARG)'.
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (1, 'Argentina (ARG)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (2, 'Armenia (ARM)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (3, 'Australia (AUS)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (4, 'Austria (AUT)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (5, 'Azerbaijan (AZE)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (6, 'Bahamas (BHS)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (7, 'Bahrain (BHR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (8, 'Bangladesh (BGD)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (9, 'Barbados (BRB)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (10, 'Belarus (BLR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (11, 'Belgium (BEL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (12, 'Bermuda (BMU)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (13, 'Bolivia (BOL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (14, 'Bosnia and Herzegowina (BIH)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (15, 'Brazil (BRA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (16, 'Bulgaria (BGR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (17, 'Cameroon (CMR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (18, 'Canada (CAN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (19, 'Chile (CHL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (20, 'China (CHN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (21, 'Colombia (COL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (22, 'Congo (COG)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (23, 'Costa Rica (CRI)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (24, 'Cote DIvoire (CIV)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (25, 'Croatia (HRV)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (26, 'Cuba (CUB)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (27, 'Cyprus (CYP)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (28, 'Czech Republic (CZE)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (29, 'Denmark (DNK)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (30, 'Dominican Republic (DOM)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (31, 'Ecuador (ECU)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (32, 'Egypt (EGY)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (33, 'Estonia (EST)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (34, 'Ethiopia (ETH)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (35, 'Finland (FIN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (36, 'France (FRA)');");
		// A second 'France' row with its own plaka; the ILCELER row for 37 gives it a different
		// city than the row for 36.
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (37, 'France (FXX)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (38, 'Georgia (GEO)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (39, 'Germany (DEU)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (40, 'Ghana (GHA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (41, 'Greece (GRC)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (42, 'Greenland (GRL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (43, 'Guatemala (GTM)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (44, 'Guinea (GIN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (45, 'Honduras (HND)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (46, 'Hungary (HUN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (47, 'Iceland (ISL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (48, 'India (IND)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (49, 'Indonesia (IDN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (50, 'Iran (IRN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (51, 'Iraq (IRQ)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (52, 'Ireland (IRL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (53, 'Israel (ISR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (54, 'Italy (ITA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (55, 'Jamaica (JAM)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (56, 'Japan (JPN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (57, 'Jordan (JOR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (58, 'Kazakhstan (KAZ)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (59, 'Kenya (KEN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (60, 'North Korea (PRK)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (61, 'South Korea (KOR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (62, 'Kuwait (KWT)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (63, 'Kyrgyzstan (KGZ)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (64, 'Latvia (LVA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (65, 'Libyan (LBY)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (66, 'Liechtenstein (LIE)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (67, 'Lithuania (LTU)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (68, 'Luxembourg (LUX)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (69, 'Madagascar (MDG)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (70, 'Malaysia (MYS)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (71, 'Maldives (MDV)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (72, 'Mali (MLI)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (73, 'Malta (MLT)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (74, 'Mauritania (MRT)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (75, 'Mexico (MEX)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (76, 'Moldova (MDA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (77, 'Monaco (MCO)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (78, 'Mongolia (MNG)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (79, 'Morocco (MAR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (80, 'Nepal (NPL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (81, 'Netherlands (NLD)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (82, 'New Zealand (NZL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (83, 'Niger (NER)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (84, 'Nigeria (NGA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (85, 'Norway (NOR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (86, 'Oman (OMN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (87, 'Pakistan (PAK)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (88, 'Panama (PAN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (89, 'Paraguay (PRY)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (90, 'Peru (PER)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (91, 'Poland (POL)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (92, 'Portugal (PRT)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (93, 'Qatar (QAT)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (94, 'Romania (ROM)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (95, 'Russian Federation (RUS)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (96, 'San Marino (SMR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (97, 'Saudi Arabia (SAU)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (98, 'Senegal (SEN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (99, 'Slovak Republic (SVK)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (100, 'Slovenia (SVN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (101, 'South Africa (ZAF)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (102, 'Spain (ESP)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (103, 'Sri Lanka (LKA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (104, 'Sweden (SWE)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (105, 'Switzerland (CHE)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (106, 'Syria (SYR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (107, 'Taiwan (TWN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (108, 'Tajikistan (TJK)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (109, 'Tanzania (TZA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (110, 'Thailand (THA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (111, 'Togo (TGO)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (112, 'Trinidad and Tobago (TTO)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (113, 'Tunisia (TUN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (114, 'Turkey (TUR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (115, 'Turkmenistan (TKM)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (116, 'Turks and Caicos Islands (TCA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (117, 'Uganda (UGA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (118, 'Ukraine (UKR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (119, 'United Arab Emirates (ARE)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (120, 'United Kingdom (GBR)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (121, 'United States (USA)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (122, 'United States Minor Outlying Islands (UMI)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (123, 'Uruguay (URY)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (124, 'Uzbekistan (UZB)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (125, 'Vatican (VAT)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (126, 'Venezuela (VEN)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (127, 'Vietnam (VNM)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (128, 'Yemen (YEM)');");
		// Placed at 129, out of alphabetical order. Names are not unique: 22 and 129 both read
		// 'Congo' and differ only by the code in parentheses.
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (129, 'Congo (COD)');");
		db.execSQL("INSERT INTO " + ILLER_TABLO_ADI + " VALUES (130, 'Zimbabwe (ZWE)');");
	}

	/**
	 * One city for each country of illeri_doldur, its capital unless said otherwise: il_plaka,
	 * ilce and the city's Yahoo WOEID. The row order gives ilce_id, starting at 1.
	 */
	private static final Object[][] ILCELER = {
		{1, "BUENOS AIRES", 468739}, {2, "YEREVAN", 2214662}, {3, "CANBERRA", 1100968}, {4, "VIENNA", 551801},
		{5, "BAKU", 1940026}, {6, "NASSAU", 2449327}, {7, "MANAMA", 1939903}, {8, "DHAKA", 1915035},
		{9, "BRIDGETOWN", 56120848}, {10, "MINSK", 834463}, {11, "BRUSSELS", 968019}, {12, "HAMILTON", 12489690},
		{13, "LA PAZ", 331915}, {14, "SARAJEVO", 1016297}, {15, "BRASILIA", 455819}, {16, "SOFIA", 839722},
		{17, "YAOUNDE", 1313113}, {18, "OTTAWA", 3369}, {19, "SANTIAGO", 349859}, {20, "BEIJING", 2151330},
		{21, "BOGOTA", 368148}, {22, "BRAZZAVILLE", 1313476}, {23, "SAN JOSE", 147920}, {24, "YAMOUSSOUKRO", 1350826},
		{25, "ZAGREB", 851128}, {26, "HAVANA", 63110}, {27, "NICOSIA", 1935962}, {28, "PRAGUE", 796597},
		{29, "COPENHAGEN", 554890}, {30, "SANTO DOMINGO", 76456}, {31, "QUITO", 375733}, {32, "CAIRO", 1521894},
		{33, "TALLINN", 854828}, {34, "ADDIS ABABA", 1313090}, {35, "HELSINKI", 565346}, {36, "PARIS", 615702},
		{37, "MARSEILLE", 610264}, {38, "TBILISI", 1965878}, {39, "BERLIN", 638242}, {40, "ACCRA", 1326075},
		{41, "ATHENS", 946738}, {42, "NUUK", 474844}, {43, "GUATEMALA CITY", 83123}, {44, "CONAKRY", 1318218},
		{45, "TEGUCIGALPA", 128805}, {46, "BUDAPEST", 804365}, {47, "REYKJAVIK", 980389}, {48, "NEW DELHI", 28743736},
		{49, "JAKARTA", 1047378}, {50, "TEHRAN", 2251945}, {51, "BAGHDAD", 1979455}, {52, "DUBLIN", 560743},
		{53, "JERUSALEM", 1968222}, {54, "ROME", 721943}, {55, "KINGSTON", 109251}, {56, "TOKYO", 1118370},
		{57, "AMMAN", 1968902}, {58, "ASTANA", 1937157}, {59, "NAIROBI", 1528488}, {60, "PYONGYANG", 1130853},
		{61, "SEOUL", 1132599}, {62, "KUWAIT CITY", 1940631}, {63, "BISHKEK", 2211268}, {64, "RIGA", 854823},
		{65, "TRIPOLI", 1522006}, {66, "VADUZ", 783281}, {67, "VILNIUS", 864408}, {68, "LUXEMBOURG", 979721},
		{69, "ANTANANARIVO", 1358594}, {70, "KUALA LUMPUR", 1154781}, {71, "MALE", 2268199}, {72, "BAMAKO", 1377018},
		{73, "VALLETTA", 722968}, {74, "NOUAKCHOTT", 1396853}, {75, "MEXICO CITY", 116545}, {76, "CHISINAU", 871436},
		{77, "MONACO", 483301}, {78, "ULAANBAATAR", 2264520}, {79, "RABAT", 1532755}, {80, "KATHMANDU", 2269179},
		{81, "AMSTERDAM", 727232}, {82, "WELLINGTON", 2351310}, {83, "NIAMEY", 1397843}, {84, "ABUJA", 1404447},
		{85, "OSLO", 862592}, {86, "MUSCAT", 2268284}, {87, "ISLAMABAD", 2211027}, {88, "PANAMA CITY", 2211269},
		{89, "ASUNCION", 466196}, {90, "LIMA", 418440}, {91, "WARSAW", 523920}, {92, "LISBON", 742676},
		{93, "DOHA", 1940119}, {94, "BUCHAREST", 868274}, {95, "MOSCOW", 2122265}, {96, "SAN MARINO", 723037},
		{97, "RIYADH", 1939753}, {98, "DAKAR", 1489676}, {99, "BRATISLAVA", 818717}, {100, "LJUBLJANA", 530634},
		{101, "PRETORIA", 1586638}, {102, "MADRID", 766273}, {103, "COLOMBO", 2189783}, {104, "STOCKHOLM", 906057},
		{105, "BERN", 784794}, {106, "DAMASCUS", 1939955}, {107, "TAIPEI", 2306179}, {108, "DUSHANBE", 2206393},
		{109, "DODOMA", 1440021}, {110, "BANGKOK", 1225448}, {111, "LOME", 1457041}, {112, "PORT OF SPAIN", 23424958},
		{113, "TUNIS", 724425}, {114, "ANKARA", 2343732}, {115, "ASHGABAT", 2246713}, {116, "COCKBURN TOWN", 23424916},
		{117, "KAMPALA", 1463224}, {118, "KIEV", 924938}, {119, "ABU DHABI", 1940330}, {120, "LONDON", 44418},
		{121, "WASHINGTON", 2514815}, {122, "MIDWAY ISLANDS", 23424980}, {123, "MONTEVIDEO", 468052}, {124, "TASHKENT", 2272113},
		{125, "VATICAN CITY", 721942}, {126, "CARACAS", 395269}, {127, "HANOI", 1236594}, {128, "SANAA", 1939957},
		{129, "KINSHASA", 1313478}, {130, "HARARE", 1487735},
	};

	/**
	 * Inserts one ilceler row per ILCELER entry. For i = 0 the row is (1, 1, 'BUENOS AIRES',
	 * 468739); for i = 129 it is (130, 130, 'HARARE', 1487735).
	 */
	private void ilceleri_doldur(SQLiteDatabase db) {
		// ilce_id equals il_plaka on every row only because ILCELER is in plaka order with one
		// city each. Reordering the array or adding a second city for a country keeps ilce_id
		// sequential but breaks that match.
		for (int i = 0; i < ILCELER.length; i++) {
			// Values go in as bind arguments, so city names need no quoting or escaping. With no
			// column list, the four placeholders follow the table's column order: ilce_id,
			// il_plaka, ilce, yahoo_id.
			db.execSQL("INSERT INTO " + ILCELER_TABLO_ADI + " VALUES (?, ?, ?, ?);",
					new Object[] { i + 1, ILCELER[i][0], ILCELER[i][1], ILCELER[i][2] });
		}
	}

	/**
	 * Every condition code that Functions.getHavaDurumuAciklama knows, 0 to 47 and 3200, with its
	 * text.
	 */
	private void kodlari_doldur(SQLiteDatabase db) {
		// The bound is inclusive, so kod runs 0, 1, ..., 47 and adds 48 rows.
		for (int kod = 0; kod <= 47; kod++) {
			db.execSQL("INSERT INTO " + KODLAR_TABLO_ADI + " VALUES (?, ?);",
					new Object[] { kod, Functions.getHavaDurumuAciklama(kod) });
		}
		// Adds one more row for the code held in Functions.prefs_bugun_sicaklik_kod_default_value,
		// so kodlar ends with 49 rows. If that value fell inside 0 to 47, its code would appear
		// twice, since kod is not unique.
		db.execSQL("INSERT INTO " + KODLAR_TABLO_ADI + " VALUES (?, ?);",
				new Object[] { Functions.prefs_bugun_sicaklik_kod_default_value, Functions.getHavaDurumuAciklama(Functions.prefs_bugun_sicaklik_kod_default_value) });
	}

	/**
	 * An older database is dropped and built again, so it ends with the same tables and rows as a
	 * new install.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are not read, so every upgrade takes this same path. IF EXISTS
		// keeps a drop from failing when an older file lacks a table. No foreign keys exist, so
		// the five drops can run in any order.
		db.execSQL("DROP TABLE IF EXISTS " + ILLER_TABLO_ADI);
		db.execSQL("DROP TABLE IF EXISTS " + ILCELER_TABLO_ADI);
		db.execSQL("DROP TABLE IF EXISTS " + KODLAR_TABLO_ADI);
		db.execSQL("DROP TABLE IF EXISTS " + VERI_BUGUN_TABLO_ADI);
		db.execSQL("DROP TABLE IF EXISTS " + VERI_GELECEK_TABLO_ADI);
		// Rebuilds the schema and reseeds the three fixed tables inside the transaction
		// SQLiteOpenHelper opened for onUpgrade; newVersion is stored only after this returns
		// without error.
		onCreate(db);
	}

}
