/*
 * Callable that downloads every item of one category from the portal's paged items endpoint and
 * turns each JSON entry into a ContentItem. It requests page 1, reads the page count from the
 * reply, and keeps requesting pages of 200 until that count is reached, appending everything to
 * one list. Any reply without ok set to true aborts the whole call with an IOException, and pages
 * already read are lost.
 */
package unnamed;

import com.solmedor.player.data.XtreamContentType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemsFetchTask implements Callable {
   public final XtreamContentType contentType;
   public final String authQuery;
   public final String typeParam;
   public final LabeledCategory category;

   public ItemsFetchTask(String authQueryStr, String typeStr, LabeledCategory cat, XtreamContentType type) {
      this.authQuery = authQueryStr;
      this.typeParam = typeStr;
      this.category = cat;
      this.contentType = type;
   }

   @Override
   public final Object call() throws IOException, JSONException {
      ArrayList allItems = new ArrayList();
      int totalPages = 1;

      // The page count is taken from each response.
      for(int page = 1; page <= totalPages; ++page) {
         // The category label is URL-encoded, while the auth query is inserted as given.
         String url = StreamApi.PORTAL + "items.php?" + this.authQuery + "&type=" + this.typeParam + "&cat=" + SettingsRepository.urlEncode(this.category.label) + "&page=" + page + "&size=200";
         JSONObject response = new JSONObject(SettingsRepository.fetchString(url));
         if (!response.optBoolean("ok", false)) {
            throw new IOException("Native items rejected");
         }

         // The loop bound changes with each reply. Example: "pages": 3 runs the loop through page
         // 3, and a missing or zero value stops after the current page.
         totalPages = Math.max(1, response.optInt("pages", 1));
         JSONArray arr = response.optJSONArray("items");
         if (arr != null) {
            for(int i = 0; i < arr.length(); ++i) {
               JSONObject obj = arr.getJSONObject(i);
               int itemId = obj.optInt("id", -1);
               // Entries with a missing or non-positive id (default -1) are skipped.
               if (itemId > 0) {
                  ContentItem item;
                  String catId;
                  String name;
                  // Live items use a logo, a fixed ts container, an EPG id and a catchup flag.
                  // Other types use a poster, year and normalized rating instead.
                  if (XtreamContentType.LIVE == this.contentType) {
                     name = obj.optString("name", "Untitled");
                     catId = obj.optString("cat_id", "");
                     item = new ContentItem(this.contentType, name, itemId, catId, obj.optString("logo"), "", "ts", "", 0L, obj.optString("epg_id", ""), obj.optBoolean("catchup", false));
                  } else {
                     name = obj.optString("name", "Untitled");
                     catId = obj.optString("cat_id", "");
                     String rating = CategoryMerger.normalizeRating(obj.optString("rating", ""));
                     // Series always get mp4. Other non-live types take the reply's ext,
                     // defaulting to mp4.
                     if (this.contentType == XtreamContentType.SERIES) {
                        item = new ContentItem(this.contentType, name, itemId, catId, obj.optString("poster"), obj.optString("year", ""), "mp4", rating, 0L, "", false);
                     } else {
                        item = new ContentItem(this.contentType, name, itemId, catId, obj.optString("poster"), obj.optString("year", ""), obj.optString("ext", "mp4"), rating, 0L, "", false);
                     }
                  }

                  allItems.add(item);
               }
            }
         }
      }

      return allItems;
   }
}
