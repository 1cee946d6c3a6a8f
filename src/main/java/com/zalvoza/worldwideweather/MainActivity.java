/*
 * Shows the stored weather for the chosen center at start-up, and lets the user refresh it, pick
 * another center or open the settings screen. onCreate reads today's values from the app's
 * SharedPreferences and writes them into the SecFragment text views. Those views are bound while
 * setContentView inflates the fragment, so they must exist before these writes. It then starts a
 * task that fills the forecast list. The public static fields are the shared state through which
 * tasks reach this screen. Tapping a center stores its name and id and runs the same update task
 * as the refresh menu item.
 */
package com.zalvoza.worldwideweather;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvoza.worldwideweather.adapter.MyExpandableListAdapter;
import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.database.IlceModel;
import com.zalvoza.worldwideweather.database.SehirModel;
import com.zalvoza.worldwideweather.task.Task_GelecekVerileriYukle;
import com.zalvoza.worldwideweather.task.Task_IlceleriGetir;
import com.zalvoza.worldwideweather.task.Task_VerileriGuncelle;

import java.util.ArrayList;

/**
 * Main screen: today's weather of the selected center, the forecast list and the center picker
 * popup. The tasks reach its views through the static fields.
 */
public class MainActivity extends Activity {

	public static ArrayList<SehirModel> sehirler;
	/**
	 * Indexed by group position and then by child position, the same indices that exListView
	 * reports on a child click. Its order must therefore match the adapter's groups and their
	 * children.
	 */
	public static ArrayList<IlceModel>[] arr_alldata;
	public static MyExpandableListAdapter expAdapter;
	public static ExpandableListView exListView;
	public static RelativeLayout rlSehirSecPopup;
	public static ImageView ivIcon;
	/**
	 * Joined with a condition code to name a drawable. With the default prefix and code 28, the
	 * lookup resolves to wezzle_28, as the tests check.
	 */
	public static String currentIconSetPreffix;
	public static ListView lvMainGelecekVeriler;

	SharedPreferences app_prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The same prefs file that the tasks and the tests read and write, named by a string
		// resource.
		app_prefs = getSharedPreferences(getString(R.string.prefs_name_uygulama_ayarlari), Context.MODE_PRIVATE);
		// Falls back to the prefix_wezzle string when no icon set has been stored.
		currentIconSetPreffix = app_prefs.getString(getString(R.string.prefs_key_current_icon_set_preffix), getString(R.string.prefix_wezzle));

		ivIcon = (ImageView)findViewById(R.id.ivIcon);
		lvMainGelecekVeriler = (ListView)findViewById(R.id.lvMainGelecekVeriler);
		rlSehirSecPopup = (RelativeLayout)findViewById(R.id.rlSehirSecPopup);
		exListView = (ExpandableListView)findViewById(R.id.exListView);
		exListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The positions come straight from the list. If arr_alldata is out of step with
				// the adapter, this picks the wrong center or goes out of range.
				IlceModel ilce = arr_alldata[groupPosition].get(childPosition);
				// commit writes synchronously, so the update task started below already reads the
				// new center's id.
				app_prefs.edit().putString(Functions.prefs_secilen_merkez_adi, ilce.getIlce())
						.putInt(Functions.prefs_secilen_merkez_id, ilce.getYahoo_id()).commit();
				rlSehirSecPopup.setVisibility(View.GONE);
				// Returning true marks the click as handled.
				new Task_VerileriGuncelle(MainActivity.this).execute();
				return true;
			}
		});

		// The same code picks both the icon and the description text. The default from Functions
		// is used when no update has run yet.
		int kod = app_prefs.getInt(Functions.prefs_bugun_kod, Functions.prefs_bugun_sicaklik_kod_default_value);
		// The drawable is found by name at run time, for example the prefix plus 28, inside the
		// package given by the package_name string.
		ivIcon.setImageResource(getResources().getIdentifier(currentIconSetPreffix + kod, "drawable", getString(R.string.package_name)));
		// Every int falls back to 0 before the first successful update, so a fresh install shows 0
		// here.
		SecFragment.tvSicaklik.setText(String.valueOf(app_prefs.getInt(Functions.prefs_bugun_sicaklik, 0)));
		SecFragment.tvAciklama.setText(Functions.getHavaDurumuAciklama(kod));
		// Produces high°/low°. For example, a stored high of 26 and low of 18 give 26°/18°.
		SecFragment.tvHighLowWeatherInfo.setText(app_prefs.getInt(Functions.prefs_bugun_enyuksek, 0) + getString(R.string.degree)
				+ "/" + app_prefs.getInt(Functions.prefs_bugun_endusuk, 0) + getString(R.string.degree));
		// Text prefs fall back to a single space rather than an empty string.
		SecFragment.tvGunDogumu.setText(app_prefs.getString(Functions.prefs_bugun_gundogumu, " "));
		SecFragment.tvGunBatimi.setText(app_prefs.getString(Functions.prefs_bugun_gunbatimi, " "));
		SecFragment.tvNem.setText(app_prefs.getInt(Functions.prefs_bugun_nem, 0) + " %");
		SecFragment.tvSecilenMerkez.setText(app_prefs.getString(Functions.prefs_secilen_merkez_adi, Functions.prefs_secilen_merkez_adi_default_value));
		SecFragment.tvSonGuncelleme.setText(app_prefs.getString(Functions.prefs_son_guncelleme_tarihi, " "));

		// The forecast comes from stored rows in the background, so the list fills only after the
		// task posts its result.
		new Task_GelecekVerileriYukle(this, lvMainGelecekVeriler).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh:
			new Task_VerileriGuncelle(this).execute();
			return true;
		case R.id.action_choose_location:
			// When done, the task shows the center picker popup filled with the fetched countries,
			// as the tests check.
			new Task_IlceleriGetir(this).execute();
			return true;
		case R.id.action_settings:
			// The extra from=in_app opens the settings screen in app mode rather than as widget
			// configuration.
			startActivity(new Intent(this, ColorPickerActivity.class).putExtra("from", "in_app"));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Back closes the center picker popup first.
	 */
	@Override
	public void onBackPressed() {
		if (rlSehirSecPopup.getVisibility() == View.VISIBLE)
			rlSehirSecPopup.setVisibility(View.GONE);
		else
			super.onBackPressed();
	}

	/**
	 * Only shows the view; callers hide it by setting it to GONE.
	 */
	public static void playPopup(View popup) {
		popup.setVisibility(View.VISIBLE);
	}

	/**
	 * Today's weather texts. They are bound when the layout inflates this fragment.
	 */
	public static class SecFragment extends Fragment {

		/**
		 * Static, so that MainActivity and the tasks can write them. They hold the views of the
		 * most recently inflated fragment and stay null until the fragment first inflates.
		 */
		public static TextView tvSicaklik, tvAciklama, tvHighLowWeatherInfo, tvGunDogumu, tvGunBatimi, tvNem,
				tvSecilenMerkez, tvSonGuncelleme;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// attachToRoot is false because the fragment framework attaches the returned view
			// itself.
			View view = inflater.inflate(R.layout.fragment_sec, container, false);
			tvSicaklik = (TextView)view.findViewById(R.id.tvSicaklik);
			tvAciklama = (TextView)view.findViewById(R.id.tvAciklama);
			tvHighLowWeatherInfo = (TextView)view.findViewById(R.id.tvHighLowWeatherInfo);
			tvGunDogumu = (TextView)view.findViewById(R.id.tvGunDogumu);
			tvGunBatimi = (TextView)view.findViewById(R.id.tvGunBatimi);
			tvNem = (TextView)view.findViewById(R.id.tvNem);
			tvSecilenMerkez = (TextView)view.findViewById(R.id.tvSecilenMerkez);
			tvSonGuncelleme = (TextView)view.findViewById(R.id.tvSonGuncelleme);
			return view;
		}
	}
}
