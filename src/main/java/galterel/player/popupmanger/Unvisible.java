/*
 * Handles shared text (ACTION_SEND) and opened links (ACTION_VIEW). It pulls a video id out of the
 * text or data URI with utls.GetBwtTex and hands it to PopPlayerManegar, then finishes. Each
 * branch tries its patterns in a fixed order, and later patterns run only while the id is still
 * empty. Ids from "dailymotion" and "vimeo" text are prefixed "D:" and "V:". Opening the popup
 * with a single video id needs utls.getLinkOption to be true; a playlist and some view-intent
 * cases open it regardless. Any path that does not return early, including any exception reaching
 * the outer catch, ends by starting MainActivity with the id found so far.
 */
package galterel.player.popupmanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import galterel.player.MainActivity;
import galterel.player.R;
import galterel.player.helper.AppRater;
import galterel.player.helper.utls;

import java.net.URLDecoder;

public class Unvisible extends Activity {
	/**
	 * Set only once an id is found and null otherwise; read by the final PopPlayerManegar
	 * condition and by the MainActivity "ID" extra.
	 */
	private String Vedio_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unvisible);


		try {
			// A launch with no action throws here; the outer catch then leads to the MainActivity
			// launch with a null ID.
			if (getIntent().getAction().equals(Intent.ACTION_SEND)) {

				Bundle extras = getIntent().getExtras();

			String sharedText =	 extras.getString("android.intent.extra.TEXT");

				Log.d("extraa", sharedText);

				if (sharedText != null && sharedText.contains("dailymotion")) {

					String id = "D:" + utls.GetBwtTex(sharedText + "/",   "video/", "/");

					// Because of the "D:" prefix, id is never empty, so only getLinkOption decides
					// this check; the "vimeo" check below works the same way with "V:".
					if (!id.equals("") && utls.getLinkOption(this)) {
						new PopPlayerManegar(this, id, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1],1);
						finish();
						return;
					}
				}

				if (sharedText != null && sharedText.contains("vimeo")) {

					String id = "V:" + utls.GetBwtTex(sharedText + "&","vimeo.com/",  "&");

					if (!id.equals("") && utls.getLinkOption(this)) {
						new PopPlayerManegar(this, id, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1],1);
						finish();
						return;
					}
				}

				// When AppRater.getcount returns false, text containing "youtube" or "youtu" ends
				// the activity here, without playing anything or opening MainActivity.
				if ((sharedText.contains("youtube") || sharedText.contains("youtu")) && !AppRater.getcount(this)){
					finish(); return; }

				// Text containing "facebook.com" is kept out of this branch so that it reaches the
				// else branch, which URL-decodes it before searching.
				if ((!sharedText.contains("facebook.com")) && (sharedText.contains("http://www.youtube.com/") || sharedText.contains("https://www.youtube.com/")
						|| sharedText.contains("youtu.be"))) {
					String v = utls.GetBwtTex(sharedText, "v=", "&");

					String list = utls.GetBwtTex(sharedText + "/",  "list=", "/");

					// A playlist wins over any v= id: the popup opens with the list and a null
					// video, ads are shown, and the activity finishes whatever getLinkOption
					// returns.
					if (!list.equals("")) {

						list = utls.GetBwtTex(sharedText + "/",  "list=", "/");
						new PopPlayerManegar(this, list, null, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1], true);
						utls.ShowAds(this);
						finish();
						return;
					}

					// Tried only when no v= parameter was found.
					if(sharedText.contains("youtu.be/") && v.equals("") )
					{
						v=utls.GetBwtTex(sharedText + "/n", "youtu.be/", "/n");
						if(v!=""&& v.contains("?") ){v= utls.GetBwtTex( "/n"+v, "/n","?");}
					}
					// When the text contains both "youtu" and "shared", the ci= value replaces any
					// id found above, even if the result is empty.
					if(sharedText.contains("youtu") && sharedText.contains("shared")){

						v= utls.GetBwtTex(sharedText + "/","ci=", "/");
					}

					// This and the next fallback run only while v is still empty, so earlier
					// patterns win.
					if (v.equals("")) {
						v = utls.GetBwtTex(sharedText + "/",  "/", "/");
					}
					if (v.equals("")) {
						v = utls.GetBwtTex(sharedText + "/", "embed/", "/");
					}
					if (!v.equals("")) {
						Vedio_ID = v;
						// With getLinkOption false, the id stays in Vedio_ID and control falls
						// through to the MainActivity launch.
						if (utls.getLinkOption(this)) {
							new PopPlayerManegar(this, v, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1],1);
							utls.ShowAds(this);
							
							finish();
							return;

						}
					}
				}

				else if (sharedText.contains("facebook.com")) {
					 // Decoding first lets the searches below match a link that arrives
					 // percent-encoded inside the shared URL.
					 sharedText = URLDecoder.decode(sharedText);
					Log.d("face", sharedText);
					String v = utls.GetBwtTex(sharedText, "https://www.youtube.com/watch?v=", "&");
					if (v.equals("")) {
						v = utls.GetBwtTex(sharedText + "/", "/", "/");
					}
					if (v.equals("")) {
						v = utls.GetBwtTex(sharedText + "/", "embed/", "/");
					}

					// A youtu.be link replaces whatever the earlier searches found.
					if(sharedText.contains("youtu.be/") ){

						v = utls.GetBwtTex(sharedText, "youtu.be/", "&");
					}
					if (!v.equals("")) {
						Vedio_ID = v;
						if (utls.getLinkOption(this)) {
							new PopPlayerManegar(this, v, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1],1);
							finish();
							return;

						}
						
					}

				}

			}

			// A separate if rather than else: it is false for a SEND intent, so a SEND that did
			// not return goes straight to MainActivity.
			if (getIntent().getAction().equals(Intent.ACTION_VIEW)) {
				// Failures here, such as a view intent with no extras bundle, are printed and
				// skipped so that the data URI handling below still runs.
				try {
				Bundle extras = getIntent().getExtras();

					String sharedText =	 extras.getString("android.intent.extra.TEXT");


				if (sharedText.contains("youtube") && !AppRater.getcount(this)){
					finish(); return; }

				if ((!sharedText.contains("facebook.com")) && ( sharedText.contains("http://www.youtube.com/") || sharedText.contains("https://www.youtube.com/")
						|| sharedText.contains("youtu.be"))) {
					String v = utls.GetBwtTex(sharedText, "v=", "&");

					if (v.equals("")) {
						v = utls.GetBwtTex(sharedText + "/", "/", "/");
					}
					if (v.equals("")) {
						v = utls.GetBwtTex(sharedText + "/", "embed/", "/");
					}
					if (!v.equals("")) {
						Vedio_ID = v;
						if (utls.getLinkOption(this)) {
							new PopPlayerManegar(this, v, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1],1);
							finish();
							return;

						}

					}

				} else if (sharedText.contains("facebook.com")) {
					 sharedText = URLDecoder.decode(sharedText);
					Log.d("face", sharedText);

					String v = utls.GetBwtTex(sharedText, "https://www.youtube.com/watch?v=", "&");

					if (v.equals("")) {
						v = utls.GetBwtTex(sharedText + "/", "/", "/");
					}
					if (v.equals("")) {
						v = utls.GetBwtTex(sharedText + "/", "embed/", "/");
					}

					if(sharedText.contains("youtu.be/") ){
						v = utls.GetBwtTex(sharedText ,  "youtu.be/", "&");
					}
					if (!v.equals("")) {
						Vedio_ID = v;
						if (utls.getLinkOption(this)) {
							new PopPlayerManegar(this, v, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1],1);
							finish();
							return;

						}
					}
				}

					}catch (Exception e){
					e.printStackTrace();
				}

				// A view intent without data throws here and ends in the outer catch. A URI with
				// an empty host is opened as a path, and its MIME type is passed along.
				final String path = getIntent().getData().getPath();
				if (path != null && "".equals(getIntent().getData().getHost())) {
					new PopPlayerManegar(this, path, path, 100, getIntent().getType());
					finish();
					return;
				}

				String dataUri = getIntent().getData().toString();
				if (dataUri != null) {
					if (dataUri.contains("youtube") && !AppRater.getcount(this)){
						finish(); return; }
					// Also accepts any text containing "youtube" or a percent-encoded youtube.com,
					// which is why "v%3D" is tried after "v=".
					if ((!dataUri.contains("facebook.com")) && (dataUri.contains("http://www.youtube.com/") || dataUri.contains("https://www.youtube.com/")
							|| dataUri.contains("youtu.be")|| dataUri.contains("youtube")|| dataUri.contains("https%3A%2F%2Fwww.youtube.com"))) {
						String v = utls.GetBwtTex(dataUri, "v=", "&");

						if (v.equals("")) {
							v = utls.GetBwtTex(dataUri,   "v%3D", "&");

						}
						if(v.equals("")){v=utls.GetBwtTex(dataUri + "&",  "youtube:", "&");}

						if (v.equals("")) {
							v = utls.GetBwtTex(dataUri + "/",  "embed/", "/");
						}
						if (v.equals("")) {
							v = utls.GetBwtTex(dataUri + "/", "/", "/");
						}

						if (v.equals("")) {
							v = utls.GetBwtTex(dataUri + "/","/", "/");
						}

						if (v.equals("")) {
							v=utls.GetBwtTex(dataUri + "/n",   "youtu.be/", "/n");

						}

						if (!v.equals("")) {

							// Cuts the id at its first "?"; the "/n" prefix gives a start marker
							// that is sure to be present.
							if(v.contains("?") ){v= utls.GetBwtTex( "/n"+v, "/n","?");}

							Vedio_ID = v;
							if (utls.getLinkOption(this)) {
								new PopPlayerManegar(this, v, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1],1);
								finish();
								return;

							}
						}
					}

					else if (dataUri.contains("facebook.com")) {
						 dataUri = URLDecoder.decode(dataUri);
						Log.d("face", dataUri);
						String v = utls.GetBwtTex(dataUri, "v=", "&");
						Log.d("face", v);
						if (v.equals("")) {
							v = utls.GetBwtTex(dataUri + "/", "/", "/");
						}

						if (v.equals("")) {
							v = utls.GetBwtTex(dataUri + "/", "embed/", "/");
						}
						if(dataUri.contains("youtu.be/") ){
							v = utls.GetBwtTex(dataUri , "youtu.be/", "&");
							if(v.equals("")){
								v = utls.GetBwtTex(dataUri , "youtu.be/", "");
							}

						}

						if (!v.equals("")) {
							Vedio_ID = v;
							if (utls.getLinkOption(this)) {
								new PopPlayerManegar(this, v, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1],1);
								finish();
								return;

							}

						}

					}

					// True whenever getLinkOption is true, or when it is false and no id was
					// found; the raw URI then goes to PopPlayerManegar with "liveex". A found id
					// with getLinkOption false is the only case that passes from here to
					// MainActivity.
					if (utls.getLinkOption(this) || (Vedio_ID == null && !utls.getLinkOption(this))) {

						new PopPlayerManegar(this, dataUri, "liveex");

						finish();
						return;

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		 // Reached by every path that did not return: opens MainActivity with the id, which may be
		 // null, and fixed title, IDU and "Normal" extras. CLEAR_TOP removes any activities above
		 // an existing MainActivity in its task.
		 Intent intent = new Intent(this, MainActivity.class);
		 intent.putExtra("ID", Vedio_ID);
		 intent.putExtra("title", "");
		 intent.putExtra("IDU", "");
		 intent.putExtra("Type", "Normal");
		 intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		 startActivity(intent);
		finish();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
