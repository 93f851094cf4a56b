/*
 * Shows a list of BannerData in a RecyclerView whose first row is a banner section and whose later
 * rows show the app name, the package name and an image. The row type comes from the position
 * only: onCreateViewHolder builds the holder for that type, and onBindViewHolder fills it from the
 * item at the same index. Images come from a per-package .jpg cached under external storage when
 * one exists, otherwise from the item's icon value, and taps open the store listing for the item's
 * package. It matches FeaturedListAdapter except for the row layout and the extra description
 * line.
 */
package talrinor.test.labs.speedtest.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import talrinor.test.labs.speedtest.Model.BannerData;
import talrinor.test.labs.speedtest.R;

public class TopNewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Private constants; getItemViewType returns only these two, and onCreateViewHolder returns
     * null for any other type.
     */
    private static final int TYPE_FEATURED = 1;
    private static final int TYPE_OTHER = 2;

    LayoutInflater inflater;
    ArrayList<BannerData> data;
    Activity ctx;

    /**
     * ctx is kept as an Activity because Glide loads are tied to it and the click handlers start
     * activities from it.
     */
    public TopNewListAdapter(Activity ctx, ArrayList<BannerData> data) {
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_FEATURED:
                view = inflater.inflate(R.layout.list_item_section, parent, false);
                viewHolder = new ViewHolderSection(view);
                break;
            case TYPE_OTHER:
                // Ordinary rows use list_item_topnew, which must also contain txtdesc. Without it,
                // ViewHolder gets a null field and binding throws inside the try block below.
                view = inflater.inflate(R.layout.list_item_topnew, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The index is not shifted for the banner. With three items, item 0 fills the banner and
        // items 1 and 2 fill the rows, so item 0's name and package never appear as text.
        final BannerData bannerData = data.get(position);

        switch (holder.getItemViewType()) {
            case TYPE_FEATURED:
                ViewHolderSection viewHolderSection = (ViewHolderSection) holder;
                // Uses the same cache naming as the other adapter, <external root>/.<this app's
                // package>/<item package>.jpg, and checks it on every bind.
                File thumb = new File(Environment.getExternalStorageDirectory() + "/." + ctx.getPackageName()+ "/" + bannerData.getPackageName() + ".jpg");
                if (thumb.exists()) {
                    Glide.with(ctx)
                            .load(thumb)
                            .centerCrop()
                            .crossFade()
                            .into(viewHolderSection.ivBanner);
                }else {
                    Glide.with(ctx)
                            .load(bannerData.getAppIcon())
                            .centerCrop()
                            .crossFade()
                            .into(viewHolderSection.ivBanner);
                }

                // Replaced on each bind; otherwise a recycled holder would open the package of the
                // item it showed before.
                viewHolderSection.tvInstal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = "https://play.google.com/store/apps/details?id=" + bannerData.getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        ctx.startActivity(i);
                    }
                });

                break;
            case TYPE_OTHER:
                ViewHolder viewHolder = (ViewHolder) holder;
                // The whole row bind is guarded. An exception, such as a missing view id, is
                // printed and the rest of the row is skipped, while the banner branch above can
                // still throw.
                try {
                    viewHolder.txtappname.setText(bannerData.getAppName());
                    // The description line shows the package name, the same value used for the
                    // store address and the cache file name.
                    viewHolder.txtdesc.setText(bannerData.getPackageName());
                    File file = new File(Environment.getExternalStorageDirectory() + "/." + ctx.getPackageName()+ "/" + bannerData.getPackageName() + ".jpg");
                    if (file.exists()) {
                        Glide.with(ctx).load(file)
                                .centerCrop()
                                .crossFade()
                                .into(viewHolder.imgicon);
                    } else {
                        Glide.with(ctx)
                                .load(bannerData.getAppIcon())
                                .centerCrop()
                                .crossFade()
                                .into(viewHolder.imgicon);
                    }

                    viewHolder.lout_app.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = "https://play.google.com/store/apps/details?id=" + bannerData.getPackageName();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            ctx.startActivity(i);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }


    }

    @Override
    public int getItemCount() {
        // One row per item and no separate header, so the banner only exists when the list has at
        // least one item.
        return data.size();
    }

    private int getItem(int position) {
        return position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type; the banner row does not depend on any field of the
        // item.
        if (position == 0)
            return TYPE_FEATURED;
        return TYPE_OTHER;
    }

    public class ViewHolderSection extends RecyclerView.ViewHolder {
        TextView tvInstal;
        ImageView ivBanner;

        public ViewHolderSection(View itemView) {
            super(itemView);
            tvInstal = itemView.findViewById(R.id.tvInstal);
            ivBanner = itemView.findViewById(R.id.ivBanner);
        }
    }


    /**
     * Static holder for ordinary rows; it caches the view lookups so binding does not call
     * findViewById each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtappname, txtdesc, tvInstal;
        ImageView imgicon;
        LinearLayout lout_app;

        public ViewHolder(View v) {
            super(v);
            txtappname = v.findViewById(R.id.txtappname);
            txtdesc = v.findViewById(R.id.txtdesc);
            imgicon = v.findViewById(R.id.imgicon);
            tvInstal = v.findViewById(R.id.tvInstal);
            lout_app = v.findViewById(R.id.lout_app);
        }
    }

}
