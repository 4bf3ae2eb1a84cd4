/*
 * A concrete RecyclerFragment for the home list. It supplies the layout, RecyclerView, progress
 * and error-text ids, a HomeAdabter created with mode "V" and this fragment as its binder, and a
 * plain Analyzer. Item clicks from the adapter are passed on to the linker.
 */
package galterel.player.fragments;

import android.view.View;

import galterel.player.Model.Model;
import galterel.player.Model.OptionData;
import galterel.player.R;
import galterel.player.adabters.HomeAdabter;
import galterel.player.interfaces.DataBinding;
import galterel.player.interfaces.Linker;
import galterel.player.network.Analyzer;

public class HomeFragment extends RecyclerFragment<HomeAdabter,Model,Linker,Analyzer> implements DataBinding{
    /**
     * SetOption must run before the fragment is shown, because it sets the url used for the first
     * load. It also sets frame to -1, which makes onActivityCreated keep these option values
     * instead of the saved ones.
     */
    public static HomeFragment newInstance(OptionData data) {
        HomeFragment fragment = new HomeFragment();

        fragment.SetOption(data);
        fragment.SetLinker(data.linker);
        return fragment;
    }

    @Override
    HomeAdabter GetAdabter() {
        return new HomeAdabter(getContext(),this,"V");
    }

    @Override
    Analyzer GetAnalyzer() {
      return new Analyzer();

    }
    @Override
    int getIdLayout() {
        return R.layout.fragmetrecyclerview;
    }

    @Override
    View onCreateViewimpl(View vi) {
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
    public void onClickItem(Model mItem,String t) {
        // The linker can be null if it was never set, so the click is then dropped.
        if(getLinker()!=null)getLinker().onClickItem(mItem,t);
    }
}
