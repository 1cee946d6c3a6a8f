/*
 * Lists the Ilce names that Datasource returns for one plaka value, one text row each. The
 * constructor loads the list once and then closes the database. getView reuses a recycled row's
 * holder through the view tag and sets its text from the model at that position.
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
import com.zalvoza.worldwideweather.database.IlceModel;

import java.util.ArrayList;

public class IlceAdapter extends BaseAdapter {
 
	Context context;
	/**
	 * Key passed to Datasource.getIlceler to pick which entries are loaded.
	 */
	int plaka;
    private ArrayList<IlceModel> ilceler;
    private IlceModel tempIlce=null;
    private Datasource datasource;
    /**
     * Static and shared by all instances, and replaced by each constructor.
     */
    private static LayoutInflater inflater=null;
 
    public IlceAdapter(Context ctx, int kod) {
    	context=ctx;
    	plaka=kod;
    	datasource = new Datasource(context);
    	// Reads a snapshot, so data written later is not shown by this adapter.
    	datasource.open();
    	ilceler=datasource.getIlceler(plaka);
    	datasource.close();
    	inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
    public int getCount() {
        // Zero when the query returns nothing, so the list then shows no rows.
        return ilceler.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the IlceModel.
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

            // Only a fresh inflation finds the text view. A recycled row brings its holder in its
            // tag.
            if(view==null)
            {
                vi = inflater.inflate(R.layout.custom_listview_item_ilce, null);

                holder = new ViewHolder();
                holder.tvItemIlceAdi = (TextView)vi.findViewById(R.id.tvItemIlceAdi);

                vi.setTag( holder);
            }
            else 
                holder=(ViewHolder)vi.getTag();

            if(ilceler.size()<=0)
            {
	            vi = inflater.inflate(R.layout.custom_listview_item_gelecek, null);

	            ViewHolder holder2 = new ViewHolder();
	
	            holder2.tvItemIlceAdi=(TextView)vi.findViewById(R.id.tvItemIlceAdi);

	            holder2.tvItemIlceAdi.setText("--- Not available ---");
	            vi.setTag( holder2);
            }
            else
            {
               // Position must lie below getCount, which the list widget keeps.
               tempIlce = ilceler.get( position );

               holder.tvItemIlceAdi.setText(tempIlce.getIlce());
            }
            return vi;
    }
	
	/**
	 * Holds the one text view of a row so rebinding skips findViewById.
	 */
	public class ViewHolder{
        public TextView tvItemIlceAdi;
    }
    
}
