/*
 * Shows the stored forecast list, with one row per item from the local database. The constructor
 * reads the items once through Datasource and reads the icon-set prefix from default shared
 * preferences. getView turns each item's code into a drawable icon and shows its description,
 * high, low and date text. ViewHolder lets recycled rows skip the view lookups. When the list is
 * empty, getCount reports one row and getView fills it with a placeholder title.
 */
package com.zalvoza.worldwideweather.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvoza.worldwideweather.MainActivity;
import com.zalvoza.worldwideweather.R;
import com.zalvoza.worldwideweather.custom.GelecekTahminlerItemModel;
import com.zalvoza.worldwideweather.database.Datasource;

import java.util.ArrayList;

public class GelecekTahminlerListViewAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<GelecekTahminlerItemModel> data;
	/**
	 * Static, so all instances share one inflater, and each constructor replaces it with one taken
	 * from its own context.
	 */
	private static LayoutInflater inflater=null;
	/**
	 * Holds the item most recently bound by getView. It is only read inside that same call.
	 */
	private GelecekTahminlerItemModel tempValues;
	private SharedPreferences prefs;
	private Datasource datasource;
	private String currentIconSetPreffix;
	
	public GelecekTahminlerListViewAdapter(MainActivity main){
		context=main.getApplicationContext();
		datasource=new Datasource(context);
		// The list is read once between open and close, so later database changes appear only in a
		// new adapter.
		datasource.open();
		data=datasource.getGelecekVeriler();
		datasource.close();
		prefs=PreferenceManager.getDefaultSharedPreferences(context);
		// The prefix is stored under the key from prefs_key_current_icon_set_preffix and defaults
		// to the prefix_wezzle string resource.
		currentIconSetPreffix=prefs.getString(context.getResources().getString(R.string.prefs_key_current_icon_set_preffix), context.getResources().getString(R.string.prefix_wezzle));
		inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// One placeholder row when there is no data
		if(data.size()<=0)
            return 1;
        else
                return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the item model, so callers must index the data
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		View vi=view;
        ViewHolder holder;
        
        // A new row is inflated and its holder stored as the tag, and a recycled row gets its
        // holder back from the tag.
        if(view==null)
        {
                    vi = inflater.inflate(R.layout.custom_listview_item_gelecek, null);

                    holder = new ViewHolder();
                    holder.ivItemIcon=(ImageView)vi.findViewById(R.id.ivItemIcon);
                    holder.tvItemBaslik = (TextView)vi.findViewById(R.id.tvItemBaslik);
                    holder.tvItemEnYuksek = (TextView)vi.findViewById(R.id.tvItemEnYuksek);
                    holder.tvItemEnDusuk = (TextView)vi.findViewById(R.id.tvItemEnDusuk);
                    holder.tvItemTarih = (TextView)vi.findViewById(R.id.tvItemTarih);

                    vi.setTag( holder );
        }
        else
                holder=(ViewHolder)vi.getTag();

        // The placeholder branch inflates a new view even when a recycled one was passed in. It
        // sets only the title, so the other fields keep the layout's own contents.
        if(data.size()<=0)
        {
        	vi = inflater.inflate(R.layout.custom_listview_item_gelecek, null);

        	ViewHolder holder2 = new ViewHolder();
        	holder2.ivItemIcon=(ImageView)vi.findViewById(R.id.ivItemIcon);
        	holder2.tvItemBaslik = (TextView)vi.findViewById(R.id.tvItemBaslik);
        	holder2.tvItemEnYuksek = (TextView)vi.findViewById(R.id.tvItemEnYuksek);
        	holder2.tvItemEnDusuk = (TextView)vi.findViewById(R.id.tvItemEnDusuk);
        	holder2.tvItemTarih = (TextView)vi.findViewById(R.id.tvItemTarih);

            holder2.tvItemBaslik.setText("Not available!");
            vi.setTag( holder2);
        }
        else
        {
                // Get Item
                tempValues=data.get(position);
                
                // The drawable name is the prefix followed by the weather code, so prefix "w_" and
                // code 32 look up "w_32" in the package named by the package_name string.
                holder.ivItemIcon.setImageResource(context.getResources().getIdentifier(currentIconSetPreffix + tempValues.getKod(), "drawable", context.getResources().getString(R.string.package_name)));
                holder.tvItemBaslik.setText(tempValues.getAciklama());
                holder.tvItemEnYuksek.setText("High: "+tempValues.getEnyuksek());
                holder.tvItemEnDusuk.setText("Low: "+tempValues.getEndusuk());
                holder.tvItemTarih.setText(tempValues.getTarih());
        }
        return vi;
	}
	
	/**
	 * Caches the row's icon and four text views, found once per inflated row.
	 */
	public static class ViewHolder{

        public ImageView ivItemIcon;
        public TextView tvItemBaslik, tvItemEnYuksek, tvItemEnDusuk, tvItemTarih;
    }
}
