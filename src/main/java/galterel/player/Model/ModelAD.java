/*
 * Wraps an ad view as a list row, so SuperAdabter assigns view type 2.
 */
package galterel.player.Model;

import com.google.android.gms.ads.NativeExpressAdView;

public class ModelAD extends Model {

    public NativeExpressAdView adview;
    public boolean IsShow=false;

    public ModelAD(NativeExpressAdView adview) {
        this.adview = adview;
    }

}
