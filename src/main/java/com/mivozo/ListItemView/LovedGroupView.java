/*
 * Builds one row of a loved-products list: it inflates a layout, keeps its cover, text fields,
 * badge and checkbox, and updateView fills them from a Product. Covers come from the shared
 * LovedActivity.mImageLoader, and the static accessors give ImageHandler and the callback objects
 * the context, cover, product and handler. Checkbox visibility follows the static
 * LovedActivity.isEdit flag as read when updateView runs.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.LovedActivity;
import com.mivozo.mm2u.net.model.Product;

import unnamed.ImageHandler;
import unnamed.CheckedChangeListener;
import unnamed.LovedGroupImageLoadedCallback;

public class LovedGroupView {

	private Context context;
	private View rootView;
	private ImageView coverImage = null;
	TextView titleView = null;
	TextView countView = null;
	TextView authorView = null;
	TextView typeView = null;
	ImageView badgeView = null;
	CheckBox checkBox = null;

	
	private Product product = null;

	/**
	 * An ImageHandler given this row, reached by others through getHandler.
	 */
	private Handler handler = new ImageHandler(this);
	
	public LovedGroupView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.loved_group_item, null);
        coverImage = (ImageView)rootView.findViewById(R.id.popo_cover);
		badgeView = (ImageView)rootView.findViewById(R.id.badge);
		titleView = (TextView)rootView.findViewById(R.id.product_name);
		countView = (TextView)rootView.findViewById(R.id.product_have);
		typeView = (TextView)rootView.findViewById(R.id.product_type);
		authorView = (TextView)rootView.findViewById(R.id.product_author);
		checkBox = (CheckBox)rootView.findViewById(R.id.check);
		checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
	}
	
	public static Context getContext(LovedGroupView group){
		return group.context;
	}
	public static ImageView getCoverImage(LovedGroupView group){
		return group.coverImage;
	}
	public static Product getProduct(LovedGroupView group){
		return group.product;
	}
	public static Handler getHandler(LovedGroupView group){
		return group.handler;
	}
	
	
	/**
	 * A bitmap already in the loader is shown at once; otherwise LovedGroupImageLoadedCallback is handed
	 * the result. The cover is tagged with the product it belongs to.
	 */
	public void updateView(Product product){
		this.product = product;
		String logoPath = this.product.getImagePathReal();
		Bitmap bitmap = LovedActivity.mImageLoader.asyncLoadDraBitmap(logoPath,new LovedGroupImageLoadedCallback(this));
		if(bitmap!=null){
			coverImage.setImageBitmap(bitmap);
		}
		titleView.setText(product.getPname());
		countView.setText(""+String.valueOf(product.getLastUpdateNum()));
		authorView.setText(product.getAuthor());
		coverImage.setTag(product);
		// ctype 1 labels the count "话"; every other type gets "集".
		if(product.getCtype()==1){
			typeView.setText("话");
		}else{
			typeView.setText("集");
		}
		// isEdit is read only here, so a change shows up only after the row is bound again.
		if(LovedActivity.isEdit){
			checkBox.setVisibility(View.VISIBLE);
		}else{
			checkBox.setVisibility(View.GONE);
		}
		// The listener is already attached, so a checked-state change made here also reaches
		// CheckedChangeListener.
		checkBox.setChecked(this.product.isChecked());
		// The badge is hidden on every bind.
		badgeView.setVisibility(View.GONE);
	}
	
	public View getInstance(){
		return rootView;
	}
	
}
