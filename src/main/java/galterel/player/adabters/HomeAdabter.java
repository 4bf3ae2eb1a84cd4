/*
 * Binds plain Model rows to the calssiccell layout for SuperAdabter, which inflates it for view
 * type 0 and calls onBindViewHolderImpl only for rows that are neither loading footers nor ads.
 * Each bind fills the image, a styled title-plus-description text, the view count, duration and
 * upload date, then wires click handlers. Every click goes to the DataBinding listener with the
 * bound item and a tag: "internal", or the constructor's type followed by ":holder" or ":share".
 * The constructor turns on ad insertion and reads the show flag that controls the controlD button.
 */
package galterel.player.adabters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vstechlab.easyfonts.EasyFonts;

import galterel.player.Model.Model;
import galterel.player.R;
import galterel.player.helper.AppRater;
import galterel.player.interfaces.DataBinding;
import galterel.player.ui.DynamicHeightImageView;

import java.text.NumberFormat;
import java.util.Locale;

public class HomeAdabter extends SuperAdabter<HomeAdabter.HomeViewHolder, Model, DataBinding> {

    private final Context context;
    private final Typeface robotoRegular;
    private final Typeface robotoBold;
    private final DataBinding listener;
    /**
     * Text size in sp, applied to the title on every bind.
     */
    private float font = 11;
    /**
     * Prefix for click tags, so a type of "home" yields "home:holder" and "home:share".
     */
    private final String type;

    public HomeAdabter(Context context, DataBinding listener, String type) {
        this.context = context;
        this.robotoRegular = EasyFonts.robotoRegular(context);
        this.robotoBold = EasyFonts.robotoBold(context);
        this.listener = listener;
        // Read once here; every later bind uses it to show or hide controlD.
        this.show = AppRater.getcount(context);
        // Makes SuperAdabter's insertBullk add an ad row whenever the list size is a multiple of
        // ten.
        this.shownav = true;
        this.type = type;
    }


    @Override
    int getViewId() {
        return R.layout.calssiccell;
    }

    @Override
    DataBinding getListener() {
        return listener;
    }

    @Override
    HomeViewHolder onCreatedViewHolder(View view) {
        // SuperAdabter calls this only for view type 0, after inflating getViewId().
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolderImpl(final HomeViewHolder holder, final int position) {

        final Model item = getItem(position);

        // Rows with a null title receive no binding or listeners at all.
        if (item.title != null) {
            holder.imageHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageHolder.setHeightRatio(0.6f);
            // Glide loads only when an image URL is present.
            if (item.Image != null)
                Glide.with(context)
                        .load(item.Image).crossFade()
                        .into(holder.imageHolder);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
            // Bold black title followed by the description in gray on the next line
            SpannableStringBuilder spanstr = new SpannableStringBuilder(item.title);
            spanstr.setSpan(new StyleSpan(Typeface.BOLD), 0, spanstr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLACK);
            spanstr.setSpan(fcs, 0, spanstr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanstr.append("\n");
            ForegroundColorSpan fcss = new ForegroundColorSpan(Color.GRAY);
            // Index of the newline just appended, so the gray span covers the line break plus the
            // description. With the title "Cat", length becomes 4 after the newline, s is 3, and a
            // description "Fun" gives a span from 3 to 7.
            int s = spanstr.length() - 1;
            if (item.description != null) {
                spanstr.append(item.description);
                spanstr.setSpan(fcss, s, spanstr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.title.setText(spanstr);
            try {
                // Parsing a null or non-numeric numview throws, and the empty catch leaves the
                // text unchanged. "1234567" becomes "1,234,567" followed by the views string, with
                // Locale.US supplying the comma grouping.
                int count_view = Integer.valueOf(item.numview);
                holder.numviews.setText(NumberFormat.getNumberInstance(Locale.US).format(count_view) + context.getResources().getString(R.string.views));
            } catch (Exception e) {
            }

            if (holder.author != null) {
                holder.author.setTypeface(robotoBold);
                holder.author.setText(" " + item.author);
            }
            if (holder.duration != null) {
                holder.duration.setTypeface(robotoRegular);
                // The string concatenation turns a null duration into the literal text "null"
                // before HTML parsing.
                holder.duration.setText(Html.fromHtml("" + item.duration), TextView.BufferType.SPANNABLE);
            }
            if (holder.published != null) {
                holder.published.setTypeface(robotoRegular);
                holder.published.setText("UPLOADED    " + item.published);
            }
            // Listeners read holder.mItem at click time, so after the holder is recycled and
            // rebound they report the newly bound item.
            holder.mItem = item;
            if (holder.imgClic != null) {
                // Hidden, but its popup still offers a single download entry that reports the item
                // as "internal"; returning false leaves the click unconsumed.
                holder.imgClic.setVisibility(View.GONE);

                holder.imgClic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        PopupMenu popup = new PopupMenu(v.getContext(), v);
                        popup.getMenu().add(context.getResources().getString(R.string.download));
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            public boolean onMenuItemClick(MenuItem arg0) {
                                if (getListener() != null)
                                    getListener().onClickItem(holder.mItem, "internal");
                                return false;
                            }
                        });
                        popup.show();
                    }
                });

            }

            // Tapping anywhere on the row reports the ":holder" tag.
            holder.vi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getListener().onClickItem(holder.mItem, type + ":holder");
                }
            });

            if (show) {
                holder.controlD.setVisibility(View.VISIBLE);
            } else {
                holder.controlD.setVisibility(View.GONE);
            }

            holder.controlD.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getListener().onClickItem(holder.mItem, "internal");
                }
            });

            // This field holds the view with id share, yet it sends the same ":holder" tag as a
            // row tap.
            holder.popup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getListener().onClickItem(holder.mItem, type + ":holder");
                }
            });

            // This field holds the view with id remove, and it is the one that sends the ":share"
            // tag.
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onClickItem(holder.mItem, type + ":share");
                }
            });
        }
    }

    /**
     * Field names differ from layout ids: duration reads R.id.numviews, numviews reads
     * R.id.liketext, published reads R.id.TextView02.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        public TextView author;
        private TextView duration;
        private TextView published;
        private TextView numviews;
        private ImageView imgClic;
        private ImageView controlD;
        private ImageView popup;
        private ImageView share;
        private View vi;

        public Model mItem;
        private TextView title;
        private RelativeLayout statusBarPrev;
        private DynamicHeightImageView imageHolder;

        public HomeViewHolder(View vi) {
            super(vi);
            this.vi = vi;

            this.statusBarPrev = (RelativeLayout) vi.findViewById(R.id.status_bar_prev);
            this.imageHolder = (DynamicHeightImageView) vi.findViewById(R.id.list_image);
            this.duration = (TextView) vi.findViewById(R.id.numviews);
            this.title = (TextView) vi.findViewById(R.id.title);
            this.imgClic = (ImageView) vi.findViewById(R.id.Img_clic);
            this.published = (TextView) vi.findViewById(R.id.TextView02);

            this.numviews = (TextView) vi.findViewById(R.id.liketext);

            this.share = (ImageView) vi.findViewById(R.id.remove);
            this.controlD = (ImageView) vi.findViewById(R.id.Img_clic2);
            this.popup = (ImageView) vi.findViewById(R.id.share);


        }

    }


}
