/*
 * Binds a list of products into RecyclerView rows, inflating one item layout per holder and
 * filling it from the product at the bound position. Taps go to the listener as the holder's
 * current adapter position. The adapter keeps the list it was given rather than a copy, so the
 * caller's later edits to it show only once the adapter is notified.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import model.Product;

/** The coin shop's grid: image, name, description and price of each product, or "Redeemed". */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public final Context context;
	public final ArrayList<Product> products;
	public final OnItemClickListener listener;

	public ProductAdapter(Context context, ArrayList<Product> products, OnItemClickListener listener) {
		this.context = context;
		this.products = products;
		this.listener = listener;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing false leaves attaching to RecyclerView, while parent still supplies the layout
		// params.
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		Product product = products.get(position);
		holder.image.setImageResource(product.imageResId);
		holder.name.setText(product.name);
		holder.description.setText(product.description);
		// A redeemed product shows the word in place of its number, so the price appears only for
		// items not yet redeemed.
		holder.price.setText(product.redeemed ? "Redeemed" : String.valueOf(product.price));
		// The position is read when the tap happens, not captured from position, so a row that
		// moved since binding reports where it is now; while a layout change is pending this can
		// be -1, and the listener gets that value as it is.
		holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	public static class Holder extends RecyclerView.ViewHolder {
		final ImageView image;
		final TextView name, description, price;

		/**
		 * The four views are looked up once per holder, so binding does not search the view tree
		 * again.
		 */
		Holder(View view) {
			super(view);
			image = view.findViewById(R.id.img_product);
			name = view.findViewById(R.id.txt_name);
			description = view.findViewById(R.id.txt_description);
			price = view.findViewById(R.id.txt_price);
		}
	}
}
