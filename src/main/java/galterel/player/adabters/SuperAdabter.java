package galterel.player.adabters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.wang.avi.AVLoadingIndicatorView;

import galterel.player.Model.Model;
import galterel.player.Model.ModelAD;
import galterel.player.Model.ModelLoading;
import galterel.player.R;
import galterel.player.interfaces.DataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over mValues mixing three row kinds: Model rows (type 0, bound by subclasses),
 * ModelLoading footers (type 1) and ModelAD ads (type 2).
 */
public abstract class SuperAdabter<T extends RecyclerView.ViewHolder, Data extends Model, lis extends DataBinding> extends RecyclerView.Adapter<T> {

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN";
    /**
     * The height of the ad.
     */
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    public boolean smooth;
    public boolean show;
    public boolean shownav = false;
    public List<Data> mValues = new ArrayList<>();
    public boolean loading;
    public List<Data> ITEMS = new ArrayList<>();
    /**
     * The Handler is bound to the looper of the thread that constructs the adapter.
     */
    Handler hand = new Handler();
    private Context context;
    private boolean LoadComplete;
    private boolean showin;
    public boolean loder;
    private RecyclerView recyclerView;

    abstract T onCreatedViewHolder(View view);

    @Override
    public void onBindViewHolder(T holder, int position) {

        final int viewType = getItemViewType(position);

        if (viewType == 1) {

            showin = true;
            LoadingViewHolder holderlod = (LoadingViewHolder) holder;
            holderlod.progressBar.show();
            holderlod.progressBar.postInvalidate();
        } else if (viewType == 2) {
            try {
                NativeExpressAdViewHolder nativeExpressHolder =
                        (NativeExpressAdViewHolder) holder;
                NativeExpressAdView adView =
                        ((ModelAD) getItem(position)).adview;
                ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

                // The NativeExpressAdViewHolder recycled by the RecyclerView may be a different
                // instance than the one used previously for this position. Clear the
                // NativeExpressAdViewHolder of any subviews in case it has a different
                // AdView associated with it, and take the AdView off a holder it is still in.
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                    adCardView.addView(adView);
                } else {
                    adCardView.addView(adView);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            showin = false;

            // Only type 0 rows reach the subclass binding.
            onBindViewHolderImpl(holder, position);
        }
    }

    public abstract void onBindViewHolderImpl(T holder, final int position);


    public int getCount() {
        return mValues.size();
    }

    /**
     * No bounds check; an out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public Data getItem(int pos) {
        return mValues.get(pos);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Cases must match getItemViewType. Unknown types, including -1, get the loading layout.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(getViewId(), parent, false);
                holder = onCreatedViewHolder(view);
                break;
            case 1:
                View viewloading = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loading, parent, false);
               holder = new LoadingViewHolder(viewloading);
                break;
            case 2:
                View nativeExpressLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.native_express_ad_container,
                        parent, false);

                holder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
                break;
            default:

// for new loading layout

                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loading, parent, false);
                holder = new LoadingViewHolder(view1);

                break;
        }
        // The cast is unchecked; loading and ad holders are not T, which is why onBindViewHolder
        // switches on view type before calling onBindViewHolderImpl.
        return (T) holder;
    }


    @Override
    public int getItemViewType(int position) {

        // ModelLoading and ModelAD extend Model, so they must be tested before the Model check. A
        // null entry yields -1.
        return getItem(position) instanceof ModelLoading ? 1 :
                getItem(position) instanceof ModelAD ? 2 :
                        getItem(position) instanceof Model ? 0 :
                                -1;
    }

    // disply ad
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private final AVLoadingIndicatorView progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = (AVLoadingIndicatorView) itemView.findViewById(R.id.footer);

        }
    }


    abstract int getViewId();

    /**
     * The list changes at once, but the RecyclerView is notified only on a later turn of the
     * Handler's looper.
     */
    public void insert(Data Data) {
        mValues.add(Data);
        hand.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Before each item an ad row is appended when shownav is set and the size is a multiple of
     * ten. Example on an empty list: ad at 0, items 1 to 9, ad at 10, items 11 to 19.
     */
    public void insertBullk(final List<Data> Data) {
        for (Data d : Data) {
            // context and recyclerView are set only in onAttachedToRecyclerView, so ad rows can be
            // added only after the adapter is attached.
            addNativeExpressAds();
            mValues.add(d);

        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
    }

    abstract lis getListener();

    public void remove(Data Data) {

        // Data must be present: indexOf gives -1 otherwise, and remove(-1) throws.
        int position = mValues.indexOf(Data);
        mValues.remove(position);
        notifyItemRemoved(position);
    }

    public void Clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    /**
     * true appends a footer unless LoadComplete is set. false removes the last row, whatever its
     * kind, when there is one.
     */
    public void ShowIndecator(boolean isloding) {
        if (isloding && !LoadComplete) {
            ModelLoading h = new ModelLoading();
            insert((Data) h);
            this.showin = true;
        } else {
            if (mValues.size() > 0) {
                int pos = mValues.size() - 1;
                mValues.remove((mValues.size() - 1));
                notifyItemRemoved(pos);
            }
        }
    }

    /**
     * Null data marks loading complete, so later footers are skipped. Non-null data clears the
     * flag and is appended.
     */
    public void UpdateData(List<Data> data) {
        LoadComplete = true;
        if (data != null) {
            LoadComplete = false;
            insertBullk(data);
        }


    }

    public void onLowMemory() {

    }
/**
 * Adds a Native Express ad to the items list before every tenth item.
 */
private void addNativeExpressAds() {
    // The size is taken before the item is added, so the ad lands just before it.
    if (shownav && mValues.size() % 10 == 0) {
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        mValues.add((Data) new ModelAD(adView));
        // Loading is postponed until the RecyclerView has been laid out.
        setUpAndLoadNativeExpressAds(mValues.size() - 1);
    }


}

    /**
     * Sets up and loads the Native Express ad at the given position.
     */
    private void setUpAndLoadNativeExpressAds(final int d) {
// Use a Runnable to ensure that the RecyclerView has been laid out before setting the
// ad size for the Native Express ad. This allows us to set the Native Express ad's
// width to match the full width of the RecyclerView.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Set the ad size and ad unit ID for the Native Express ad.

                // Width of the RecyclerView in dp.
                float density = context.getResources().getDisplayMetrics().density;
                // Looks the ad up by the index captured when it was appended, so the row at d must
                // still be that ModelAD when this runs.
                final NativeExpressAdView adView =

                        ((ModelAD) mValues.get(d)).adview;
                // Example: a RecyclerView 1080 px wide at density 3.0 gives an ad 360 dp wide and
                // 150 dp tall.
                AdSize adSize = new AdSize(
                        (int) (recyclerView.getWidth() / density),
                        NATIVE_EXPRESS_AD_HEIGHT);
                adView.setAdSize(adSize);


                // Size and unit id are set before loadNativeExpressAd calls loadAd.
                adView.setAdUnitId(AD_UNIT_ID);

                // Load the Native Express ad.
                loadNativeExpressAd(d);
            }
        });
    }


    /**
     * Loads the Native Express ad at the given index.
     */
    public void loadNativeExpressAd(final int index) {

        // Indices at or past the end are ignored. A non-ad row makes the ModelAD cast throw before
        // the instanceof check runs.
        if (index < mValues.size()) {
            Object item =
                    ((ModelAD) mValues.get(index)).adview;
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // A failed load is only logged; the ad row stays in the list and no retry is made.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list."
                            + errorCode);

                }

            });

            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }


}
