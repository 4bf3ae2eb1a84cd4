/*
 * A generic fragment that shows pages of Model items in a RecyclerView, fetched by an Analyzer and
 * drawn by a SuperAdabter; subclasses supply the adapter, analyzer, layout and view ids.
 * onCreateView inflates and finds the views. onActivityCreated restores url, type and title, then
 * SetupVarible wires the adapter, layout manager, scroll listener and analyzer, with this fragment
 * as the analyzer's controller. The analyzer reports back through the OnAnalyzer* callbacks. The
 * loading flag allows the next page only after a page has arrived, so scrolling to the end
 * requests at most one page at a time. The page counter st and the adapter survive view
 * destruction through mSavedOutState.
 */
package galterel.player.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import galterel.player.Model.Model;
import galterel.player.Model.OptionData;
import galterel.player.R;
import galterel.player.adabters.SuperAdabter;
import galterel.player.interfaces.ControlData;
import galterel.player.interfaces.Linker;
import galterel.player.network.Analyzer;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerFragment<T extends SuperAdabter,Data extends Model,linker extends Linker, Anlyzer extends Analyzer> extends Fragment implements AbsListView.OnScrollListener, android.widget.AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, android.content.DialogInterface.OnClickListener, ControlData {

	/**
	 * The linker given by SetLinker; it stays null until that call.
	 */
	private linker con;
    private String url;
	private String url_temp;
	/**
	 * SetOption sets this to -1, which makes onActivityCreated skip restoring values from either
	 * bundle.
	 */
	private int frame;
	private String title1;
	private String type;
	private TextView noresult;
	private LoadListener listen = null;
	private boolean pauseOnFling;
	private int previousFirstVisibleItem;
	private long previousEventTime;
	private double speed;
	/**
	 * The first visible position seen in the last scroll event; comparing it with the current one
	 * tells whether the list moved forward or back.
	 */
	private int mLastFirstVisibleItem;
	private int poslong;
	private boolean canremove;
	private TranslateAnimation anim;
	private double scroll;
	/**
	 * Filled in onDestroyView. When it is non-null, SetupVarible does not fetch again and the
	 * retained adapter data is shown.
	 */
	private Bundle mSavedOutState;
	private FragmentManager fr;
	private  AVLoadingIndicatorView progressbar;
	public    T mAdapter;
	/**
	 * True only between a finished non-empty page and the next page request; while it is false,
	 * reaching the end of the list does nothing.
	 */
	private boolean loading;
	private RecyclerView grid;
    private int visibleItemCount,pastVisiblesItems;
    private int totalItemCount;
    ArrayList<Data> songsList;
	private Anlyzer analyzer;
	private boolean use;
    /**
     * The page counter. StartLoading resets it to 1, it is copied from analyzer.numpage after each
     * page, and it is pushed back into a new analyzer in SetupVarible and ForceLoading.
     */
    int st;
    String nextpage;
    Handler handler;
    Runnable r;
    private RelativeLayout reloadpakeg;
    private ListView list;

	public interface LoadListener {
		public void onFinsh(List<Model> query);
	}

	/**
	 * Builds only state that needs no views. The scroll listener uses mLayoutManager, which
	 * SetupVarible assigns before it attaches the listener, so the manager is set whenever the
	 * callbacks fire.
	 */
	public RecyclerFragment() {
        songsList = new ArrayList<>();
        st = 1;nextpage="";
        handler = new Handler();
		r = new Runnable() {
			public void run() {
				// loder is true only for the length of the notifyDataSetChanged call, then is
				// reset.
				if (mAdapter.loading) {
					mAdapter.loder = true;
					mAdapter.notifyDataSetChanged();
					mAdapter.loder = false;
				}
			}
		};
        listen = null;
        scrolls = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView gridView, int scrollState) {
            super.onScrollStateChanged(gridView, scrollState);
        }


        @Override
        public void onScrolled(RecyclerView gridView, int dx, int dy) {

            // All checks run only on downward scrolls (dy > 0).
            if (dy > 0) {//check for scroll down

            visibleItemCount = mLayoutManager.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();
            pastVisiblesItems =mLayoutManager.findFirstVisibleItemPosition();
            final int currentFirstVisibleItem = pastVisiblesItems;


            // Moving forward builds a 250 ms slide up by the action bar height, whose end listener
            // hides the support action bar; moving back builds the reverse slide with no listener.
            if ( currentFirstVisibleItem > mLastFirstVisibleItem) {
                anim = new TranslateAnimation(0, 0, 0, -getActivity().getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
                anim.setFillAfter(true);
                anim.cancel();
                anim.setDuration(250);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ActionBarActivity)getActivity()).getSupportActionBar().hide();
                    }

                });


            } else if (  currentFirstVisibleItem < mLastFirstVisibleItem) {
                anim = new TranslateAnimation(0, 0, -getActivity().getResources().getDimension(R.dimen.abc_action_bar_default_height_material), 0);
                anim.setFillAfter(true);
                anim.setDuration(250);
                anim.setAnimationListener(null);
            }
            mLastFirstVisibleItem = currentFirstVisibleItem;

            // reached the end of the list: load the next page
            if ( visibleItemCount + pastVisiblesItems >= totalItemCount ) {
                if(loading) {
                    mAdapter.ShowIndecator(true);
                    RestartLoading();
                    loading=false;

                }
                Log.v("...", "Last Item Wow !");

            }
        }}
    };

	}

	@Override
	public void OnAnalyzerRestart(String url) {

	}
    /**
     * Clears the current items and shows the progress indicator; the fetch itself is left to the
     * analyzer.
     */
    @Override
    public void OnAnalyzerStart(String url) {
        StartLoading(url);

    }
    @Override
    public void OnAnalyzerError(Exception ex) {
        // Shows the error text and hides the progress indicator.
        OnErrors();
    }
	/**
	 * Passes the page to the adapter, hides the indicators and turns paging back on. An empty page
	 * turns paging off, and if the adapter then holds nothing at all, the grid is hidden and the
	 * no-result text is shown. For example, a first page of 0 items leaves getCount() at 0, so the
	 * error text appears. Any exception is logged and leaves paging off.
	 */
	@Override
	public void onOnAnalyzerFinished(List<Model> songsList1) {
		try {
			grid.setVisibility(View.VISIBLE);
			mAdapter.ShowIndecator(false);
			if (listen != null)
				listen.onFinsh(songsList1);
			mAdapter.UpdateData(songsList1);
			setListShown(true);

			loading = true;
			if (songsList1.size() == 0) {
				loading = false;
                if ( mAdapter.getCount() <1) {
					grid.setVisibility(View.INVISIBLE);
				    noresult.setVisibility(View.VISIBLE);
				}
            }else if(mAdapter.getCount()>0) {
                grid.setVisibility(View.VISIBLE);
                noresult.setVisibility(View.INVISIBLE);
            }
            // Keeps the analyzer's page number so it can be restored after the view is recreated.
            st = analyzer.numpage;
		} catch (Exception e) {
			Log.d("Error", e.toString());
			loading = false;

		}
	}

	public void SetOption(OptionData kwd) {
		this.url = kwd.Url;
		this.type = kwd.type;
		this.title1 = kwd.KeyWord;
		this.frame = -1;
	}
 /**
  * Always restarts from page 1: StartLoading resets st to 1 before st is copied into the analyzer.
  * This needs SetupVarible to have run first, so that analyzer and mAdapter exist.
  */
 public void ForceLoading()
 {
	StartLoading(url);
	analyzer.numpage = st;
	analyzer.StartLoading(url);
 }
	/**
	 * The adapter is created only once per fragment instance, so its data outlives view
	 * recreation. The analyzer is rebuilt each time from page st. The first fetch runs only when
	 * use is false and mSavedOutState is null, which means this instance has not had a view
	 * before.
	 */
	void SetupVarible() {
		if (mAdapter == null) {
			mAdapter = GetAdabter();
		}
        analyzer = GetAnalyzer();
		analyzer.SetController(this);
		analyzer.numpage = st;
		setListAdapter(mAdapter);
		mLayoutManager = new LinearLayoutManager(getActivity());
		grid.setLayoutManager(mLayoutManager);
		grid.addOnScrollListener(scrolls);
        if (!use&&mSavedOutState == null) {
			SetChooser();
		}
	}
	abstract T GetAdabter();
	abstract Anlyzer GetAnalyzer();

	private void setListAdapter(T mAdapter2) {
		grid.setAdapter(mAdapter2);

	}
	void SetChooser()
	{
        analyzer.StartLoading((url));
    }

    RecyclerView.OnScrollListener scrolls;
    LinearLayoutManager mLayoutManager;

    /**
     * true hides the progress indicator and false shows it; INVISIBLE keeps its space in the
     * layout.
     */
    void setListShown(boolean show) {
		progressbar.setVisibility((show) ? View.INVISIBLE : View.VISIBLE);

	}

	/**
	 * Prepares for a fresh load: page 1, paging off, both lists cleared, url recorded and progress
	 * shown. It does not start the analyzer.
	 */
	void StartLoading(String url) {
        st = 1;
	       Log.d("Name", url+" "+type);
		loading = false;
		songsList.clear();
		mAdapter.Clear();
		this.url_temp = url;
		setListShown(false);
	}

	/**
	 * Turns paging off before asking the analyzer for more with the same url. It is used both for
	 * the next page from scrolling and by refresh.
	 */
	void RestartLoading() {
		loading = false;
        analyzer.RestartLoading(url);
	}
	public void refresh()
	{
        RestartLoading();
	}
	
	/**
	 * Also called by hand from onDestroyView to fill mSavedOutState with the same three keys.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		 super.onSaveInstanceState(outState);
		 outState.putString("type",type);
		 outState.putString("url",url);
		 outState.putString("title", title1);
		 
	}

	/**
	 * Restores first from the system bundle and then from mSavedOutState, so the in-memory values
	 * (which also include loading and st) win. Both steps are skipped when frame is -1.
	 * SetupVarible runs here because it needs grid from onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if ((savedInstanceState != null) && frame != (-1)) {
			type = savedInstanceState.getString("type");
			url = savedInstanceState.getString("url");
			title1 = savedInstanceState.getString("title");
		}
		if (mSavedOutState != null && frame != (-1)) {
			type = mSavedOutState.getString("type");
			url = mSavedOutState.getString("url");
			title1 = mSavedOutState.getString("title");
			loading = mSavedOutState.getBoolean("loading");
			st = mSavedOutState.getInt("st");
		}
		SetupVarible();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Snapshots loading, st, type, url and title into a bundle kept on the instance; its presence
	 * later stops SetupVarible from fetching again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mSavedOutState = new Bundle();
		mSavedOutState.putBoolean("loading", loading);
		mSavedOutState.putInt("st",st);
		onSaveInstanceState(mSavedOutState);
	}
	abstract int getIdLayout();
    abstract  int getIdRecyclerView();
    abstract int getIdProgressbar();
	public abstract int getIdTextResult();
	abstract View onCreateViewimpl(View vi);

	/**
	 * Inflates with no parent, hides the no-result text and shows progress until the first page
	 * arrives. Each id returned by the subclass must exist in the layout, or the setVisibility
	 * calls fail.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mSavedOutState != null) {
		}
		View vi = inflater.inflate(getIdLayout(), null);
		grid = (RecyclerView) vi.findViewById(getIdRecyclerView());

		progressbar = (AVLoadingIndicatorView) vi.findViewById(getIdProgressbar());

		noresult = (TextView) vi.findViewById(getIdTextResult());
		noresult.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		
		return onCreateViewimpl(vi);

	}
	
	/**
	 * Lets the adapter drop what it can, then asks the VM for a garbage collection.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mAdapter.onLowMemory();
		System.gc();

	}

	public void SetLinker(linker listner) {
		this.con = listner;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (con != null)
		     {
             }
	}

	public linker getLinker() {
		return con;
	}

	/**
	 * The grid keeps its current visibility here; only the progress indicator and error text
	 * change.
	 */
	public void OnErrors()
	{
		 progressbar.setVisibility(View.INVISIBLE);
         noresult.setVisibility(View.VISIBLE);
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
        return false;
    }

    /**
     * canremove is true while the user drags the list and false once scrolling stops.
     */
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
        switch (scrollState) {

            case SCROLL_STATE_IDLE:
                canremove = false;

                break;

            case SCROLL_STATE_TOUCH_SCROLL:

                if (!canremove) {
                    canremove = true;
                }
                break;

        }

    }

    /**
     * The same direction and paging logic for list-style callbacks. first + 1 + visible > total is
     * the same test as first + visible >= total; for example, first 6, visible 4 and total 10
     * gives 11 > 10, which requests the next page.
     */
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final int currentFirstVisibleItem = firstVisibleItem;

        if ( currentFirstVisibleItem> mLastFirstVisibleItem) {
            anim = new TranslateAnimation(0, 0, 0, -getActivity().getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
            anim.setFillAfter(true);
            anim.cancel();
            anim.setDuration(250);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((ActionBarActivity)getActivity()).getSupportActionBar().hide();
                }

            });


        } else if (  currentFirstVisibleItem  < mLastFirstVisibleItem) {
            anim = new TranslateAnimation(0, 0, -getActivity().getResources().getDimension(R.dimen.abc_action_bar_default_height_material), 0);
            anim.setFillAfter(true);
            anim.setDuration(250);
            anim.setAnimationListener(null);
        }
        mLastFirstVisibleItem = currentFirstVisibleItem;

        this.visibleItemCount = visibleItemCount;

        if ( firstVisibleItem + 1 + visibleItemCount > totalItemCount) {
            if(loading) {
                mAdapter.ShowIndecator(true);
                RestartLoading();
                loading=false;

            }

        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The AbsListView.OnScrollListener version, with the same logic as the ViewGroup overload
     * above.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final int currentFirstVisibleItem = firstVisibleItem;

        if ( currentFirstVisibleItem > mLastFirstVisibleItem) {
            anim = new TranslateAnimation(0, 0, 0, -getActivity().getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
            anim.setFillAfter(true);
            anim.cancel();
            anim.setDuration(250);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((ActionBarActivity)getActivity()).getSupportActionBar().hide();
                }

            });


        } else if (  currentFirstVisibleItem  < mLastFirstVisibleItem) {
            anim = new TranslateAnimation(0, 0, -getActivity().getResources().getDimension(R.dimen.abc_action_bar_default_height_material), 0);
            anim.setFillAfter(true);
            anim.setDuration(250);
            anim.setAnimationListener(null);
        }
        mLastFirstVisibleItem = currentFirstVisibleItem;

        this.visibleItemCount = visibleItemCount;

        if ( firstVisibleItem + 1 + visibleItemCount > totalItemCount) {
            if(loading) {
                mAdapter.ShowIndecator(true);
                RestartLoading();
                loading=false;

            }

        }

    }

}
