/*
 * Shows daily search results in a recycler list by filling in RecyclerFragment's hooks. It
 * supplies a HomeAdabter tagged "D", an Analyzerdaily, and the layout, list, progress bar and
 * error-text ids. newInstance copies an OptionData and its linker onto a new instance, and item
 * clicks are passed on to that linker.
 */
package galterel.player.fragments;

import android.view.View;

import galterel.player.Model.Model;
import galterel.player.Model.OptionData;
import galterel.player.R;
import galterel.player.adabters.HomeAdabter;
import galterel.player.interfaces.DataBinding;
import galterel.player.interfaces.Linker;
import galterel.player.network.Analyzerdaily;

public class SearchDailyFragment extends RecyclerFragment<HomeAdabter, Model, Linker, Analyzerdaily> implements DataBinding {
    /**
     * op must not be null because op.linker is read from it; the linker itself may be null, which
     * onClickItem allows for.
     */
    public static SearchDailyFragment newInstance(OptionData op) {
        SearchDailyFragment fragment = new SearchDailyFragment();


        fragment.SetOption(op);
        fragment.SetLinker(op.linker);
        return fragment;
    }

    public SearchDailyFragment() {
    }


    @Override
    HomeAdabter GetAdabter() {
        // The "D" tag is the only difference from the adapter SearchTubeFragment builds, which
        // uses "Y".
        return new HomeAdabter(getContext(), this, "D");
    }

    @Override
    Analyzerdaily GetAnalyzer() {
        return new Analyzerdaily();
    }

    @Override
    int getIdLayout() {
        return R.layout.fragmetrecyclerview;
    }

    @Override
    View onCreateViewimpl(View vi) {
        // No extra view setup is done here; the inflated view is returned unchanged.
        return vi;
    }

    @Override
    int getIdRecyclerView() {
        return R.id.gridView;
    }

    @Override
    int getIdProgressbar() {
        return R.id.progressbar;
    }

    @Override
    public int getIdTextResult() {
        return R.id.errortext;
    }

    @Override
    public void onClickItem(Model mItem, String t) {
        // A click is dropped when no linker was set, for example when only the no-argument
        // constructor was used.
        if (getLinker() != null)
            getLinker().onClickItem(mItem, t);
    }


}
