/*
 * Lists every Sehir name that Datasource returns, one text row each. The constructor loads the
 * whole list once and closes the database. getView binds the name at each position into a row,
 * reusing a recycled row's holder through the view tag.
 */
package com.zalvoza.worldwideweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvoza.worldwideweather.R;
import com.zalvoza.worldwideweather.database.Datasource;
import com.zalvoza.worldwideweather.database.SehirModel;

import java.util.ArrayList;

public class SehirAdapter extends BaseAdapter {
 
	Context context;
    private ArrayList<SehirModel> sehirler;
    private SehirModel tempSehir=null;
    private Datasource datasource;
    /**
     * Static and shared by all instances, and replaced by each constructor.
     */
    private static LayoutInflater inflater=null;
 
    public SehirAdapter(Context ctx) {
      
        context=ctx;
        datasource = new Datasource(context);
        // Reads a snapshot once, so later changes to the table need a new adapter.
        datasource.open();
        sehirler=datasource.getSehirler();
        datasource.close();
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
    public int getCount() {
        // Zero when the table is empty, so the list then shows no rows.
        return sehirler.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the SehirModel, and every id below is 0.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
   
            View vi=view;
            ViewHolder holder;

            // Only a fresh inflation finds the text view, and a recycled row reuses the holder
            // stored in its tag.
            if(view==null)
            {
                vi = inflater.inflate(R.layout.custom_listview_item_sehir, null);

                holder = new ViewHolder();
                holder.tvItemSehirAdi = (TextView)vi.findViewById(R.id.tvItemSehirAdi);

                vi.setTag( holder);
            }
            else 
                    holder=(ViewHolder)vi.getTag();

            if(sehirler.size()<=0)
            {
	            vi = inflater.inflate(R.layout.custom_listview_item_sehir, null);

	            ViewHolder holder2 = new ViewHolder();
	
	            holder2.tvItemSehirAdi=(TextView)vi.findViewById(R.id.tvItemSehirAdi);

	            holder2.tvItemSehirAdi.setText("--- Not available! ---");
	            vi.setTag( holder2);
            }
            else
            {
                    // Position must lie below getCount, which the list widget keeps.
                    tempSehir = sehirler.get( position );

                    holder.tvItemSehirAdi.setText(tempSehir.getSehir());
            }
            return vi;
    }
	
	/**
	 * Caches the one text view of a row for reuse across bindings.
	 */
	public class ViewHolder{
        public TextView tvItemSehirAdi;
    }
    
}
