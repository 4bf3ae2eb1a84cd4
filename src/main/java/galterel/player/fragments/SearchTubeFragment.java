/*
 * Shows search results in a recycler list by filling in RecyclerFragment's hooks. It supplies a
 * HomeAdabter tagged "Y", an AnalyzerSearch, and the same layout, list, progress bar and
 * error-text ids that SearchDailyFragment uses. newInstance copies an OptionData and its linker
 * onto a new instance, and each item click is forwarded to that linker when one is present.
 */
package galterel.player.fragments;

import android.view.View;

import galterel.player.Model.Model;
import galterel.player.Model.OptionData;
import galterel.player.R;
import galterel.player.adabters.HomeAdabter;
import galterel.player.interfaces.DataBinding;
import galterel.player.interfaces.Linker;
import galterel.player.network.AnalyzerSearch;

public class SearchTubeFragment extends RecyclerFragment<HomeAdabter, Model, Linker, AnalyzerSearch> implements DataBinding {

    /**
     * op must not be null because op.linker is dereferenced; a null linker is accepted and only
     * disables click forwarding.
     */
    public static SearchTubeFragment newInstance(OptionData op) {
        SearchTubeFragment fragment = new SearchTubeFragment();
        fragment.SetOption(op);
        fragment.SetLinker(op.linker);
        return fragment;
    }

    public SearchTubeFragment() {
    }


    @Override
    HomeAdabter GetAdabter() {
        // The "Y" tag is what sets this adapter apart from the "D" one in SearchDailyFragment.
        return new HomeAdabter(getContext(), this, "Y");
    }

    @Override
    AnalyzerSearch GetAnalyzer() {
        return new AnalyzerSearch();
    }

    @Override
    int getIdLayout() {
        return R.layout.fragmetrecyclerview;
    }

    @Override
    View onCreateViewimpl(View vi) {
        // The inflated view needs no extra work and is returned as is.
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
    public void onClickItem(Model mItem, String t) {
        // Without a linker the click is ignored rather than failing.
        if (getLinker() != null)
            getLinker().onClickItem(mItem, t);
    }

    @Override
    public int getIdTextResult() {
        return R.id.errortext;
    }


}
