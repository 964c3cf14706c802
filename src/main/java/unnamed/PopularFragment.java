/*
 * Shows popular wallpapers in a three-column grid, fetched page by page with Volley. onCreateView
 * builds the views, requests the first page through loadPopularWallpapers and then attaches the
 * listeners. Reaching the bottom calls loadMoreWallpapers, which sends the offset left by the last
 * parsed row. The first page is mirrored into tbl_popular, and those rows replace the list when
 * the device is offline. canLoadMore and offset are the shared state: every request clears
 * canLoadMore first, and both its callbacks set it again. A tap copies the list into
 * WallpaperHolder and opens the slider, every third time after an interstitial.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.superheroeswallpaper.superheroes.activities.ActivityImageSlider;
import com.superheroeswallpaper.superheroes.activities.ActivitySearch;
import com.superheroeswallpaper.superheroes.activities.MainActivity;
import com.superheroeswallpaper.superheroes.activities.MyApplication;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends Fragment {
    /**
     * The list the current adapter shows. The offline path points this field at a new list from
     * the cache, so later appends go to that list.
     */
    public ArrayList<Wallpaper> wallpapers;
    public WallpaperAdapter adapter;
    public RecyclerView recyclerView;
    public View noItemLayout;
    public ProgressBar progressBar;
    /**
     * Holds the "no" value of the last parsed row, or the count of the cached rows shown, and is
     * sent as the next page's offset.
     */
    public String offset = "0";
    /**
     * Cleared while a page request is in flight so that scrolling cannot send a duplicate request.
     */
    public boolean canLoadMore = true;
    /**
     * Created in onCreateView; first loads and refreshes consult it to choose between the network
     * and the cache.
     */
    public NetworkChecker networkChecker;
    /**
     * Holds the tbl_popular cache, which a successful first load clears and refills and the
     * offline path reads.
     */
    public CategoryDatabase database;
    /**
     * Assigned in onCreateView; setRefreshing dereferences it, so it must not be called before
     * then.
     */
    public SwipeRefreshLayout swipeRefresh = null;
    /**
     * Anchor view for the offline Snackbar.
     */
    public RelativeLayout parentLayout;
    /**
     * Kept so that loadAds can find the banner container on every resume.
     */
    public View rootView;

    /**
     * Only called because onCreateView calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_wallpaper, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            startActivity(new Intent(getActivity(), ActivitySearch.class));
        }
        // Returns false even after starting the search, so the selection is reported as not
        // handled.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        parentLayout = rootView.findViewById(R.id.lyt_parent);

        noItemLayout = rootView.findViewById(R.id.lyt_no_item);
        // Without this, onCreateOptionsMenu would never run for this fragment.
        setHasOptionsMenu(true);
        database = new CategoryDatabase(getActivity());
        networkChecker = new NetworkChecker(getActivity());

        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner cycles through these four colours.
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        progressBar = rootView.findViewById(R.id.progressBar);

        wallpapers = new ArrayList<>();
        // The adapter is built on this same list object, so appending to wallpapers and notifying
        // is how rows appear.
        adapter = new WallpaperAdapter(getActivity(), wallpapers);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Tells RecyclerView that adapter changes don't alter its own size, so it skips
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity(), R.dimen.grid_space_wallpaper));
        recyclerView.setAdapter(adapter);

        // The first page is requested before the scroll, refresh and click listeners are attached.
        loadPopularWallpapers();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are considered.
                if (dy > 0) {
                    // A positive direction checks downward scrolling, so this is true once the
                    // list's bottom is reached.
                    if (!recyclerView.canScrollVertically(View.FOCUS_DOWN)) {
                        // Without this check, each scroll event at the bottom would queue another
                        // request for the same offset.
                        if (canLoadMore) {
                            loadMoreWallpapers();
                        }
                    }
                }
            }
        });

        // A pull runs the same refresh as the Snackbar retry, but here the layout has already
        // shown its own spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWallpapers();
            }
        });

        // position indexes the adapter's list, which is wallpapers, so it still points at the
        // tapped item after the copy into WallpaperHolder.
        adapter.setOnItemClickListener(new WallpaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Wallpaper wallpaper, final int position) {
                // The counter is static and shared; going 1 to 2 to 3, every third tap shows an
                // interstitial first.
                if (MainActivity.adCounter == 3) {
                    MainActivity.adCounter = 1;
                    // position is final so that the anonymous listener can capture it for the
                    // slider intent.
                    AdManager.getInstance().showInterstitialAd(getActivity(), new AdManager.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            // The slider opens only after the ad is closed.
                            Intent iWallpaper = new Intent(getActivity(), ActivityImageSlider.class);
                            iWallpaper.putExtra("POSITION_ID", position);
                            // The shared slider list is replaced with the whole current list so
                            // POSITION_ID indexes the same item.
                            WallpaperHolder.wallpapers.clear();
                            WallpaperHolder.wallpapers.addAll(wallpapers);
                            startActivity(iWallpaper);
                        }
                    });
                } else {
                    // Counts taps toward the next ad: 1 becomes 2 and 2 becomes 3, and the tap
                    // after that takes the ad branch.
                    MainActivity.adCounter++;
                    Intent iWallpaper = new Intent(getActivity(), ActivityImageSlider.class);
                    iWallpaper.putExtra("POSITION_ID", position);
                    WallpaperHolder.wallpapers.clear();
                    WallpaperHolder.wallpapers.addAll(wallpapers);
                    startActivity(iWallpaper);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the fragment comes back
        // to the foreground.
        loadAds();
    }

    /**
     * Needs rootView, so it only works after onCreateView.
     */
    public final void loadAds() {
        LinearLayout lytBanner = rootView.findViewById(R.id.ads_banner);
        MyApplication.getInstance().loadBannerAd(getActivity(), lytBanner);
    }

    /**
     * Online, the list is emptied at once and reloaded after 1000 ms; offline, the current list
     * stays.
     */
    public final void refreshWallpapers() {
        if (networkChecker.isNetworkAvailable()) {
            // Hidden so that an earlier empty result doesn't stay on screen over the reloaded
            // list.
            noItemLayout.setVisibility(View.GONE);

            wallpapers.clear();
            // Notified at once so that the grid is empty during the delay instead of showing stale
            // rows.
            adapter.notifyDataSetChanged();

            // new Handler() uses the calling thread's looper, here the main thread, so the reload
            // runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPopularWallpapers();
                }
            }, 1000);

        } else {
            // No request will turn the spinner off on this path, so it is stopped here.
            setRefreshing(false);
            showOfflineSnackbar();
        }
    }

    /**
     * Turning on is immediate and turning off waits 200 ms, so a pending off can override a later
     * on.
     */
    public final void setRefreshing(final boolean refresh) {
        if (refresh) {
            swipeRefresh.setRefreshing(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(false);
                }
            }, 200);
        }
    }

    /**
     * Online, this asks for offset 0 and, on success, empties tbl_popular and appends each parsed
     * row to both the list and the cache. Offline, it swaps in the cached rows with a new adapter.
     * Rows are appended, not swapped in, so a caller that wants only fresh rows empties the list
     * first, as refreshWallpapers does.
     */
    public final void loadPopularWallpapers() {
        if (networkChecker.isNetworkAvailable()) {
            // Loading more stays blocked until this request succeeds or fails.
            canLoadMore = false;

            // Always fetches the first page.
            String url = "https://api.example/superhero_wallpaper/api/api.php?action=get_popular&offset=0";

            // Volley delivers both callbacks on the main thread, so they can touch views and
            // fields directly.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            setRefreshing(false);
                            canLoadMore = true;
                            // The cached table is emptied only once the answer has come, so a
                            // failed request keeps the cache.
                            database.clearTable("tbl_popular");

                            // An empty first page shows the no-item layout.
                            if (response.length() <= 0) {
                                noItemLayout.setVisibility(View.VISIBLE);
                                // The table was already cleared, so an empty answer also leaves
                                // the cache empty.
                                return;
                            }

                            // A row missing any key throws before it is added, so it reaches
                            // neither the list nor the cache.
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Set before the other fields are read, so a row that then
                                    // fails still moves the offset forward.
                                    offset = jsonObject.getString("no");
                                    String image_id = jsonObject.getString("image_id");
                                    String image_upload = jsonObject.getString("image_upload");
                                    String image_url = jsonObject.getString("image_url");
                                    String type = jsonObject.getString("type");
                                    int view_count = jsonObject.getInt("view_count");
                                    int download_count = jsonObject.getInt("download_count");
                                    String featured = jsonObject.getString("featured");
                                    String tags = jsonObject.getString("tags");
                                    String category_id = jsonObject.getString("category_id");
                                    String category_name = jsonObject.getString("category_name");

                                    Wallpaper wallpaper = new Wallpaper(image_id, image_upload, image_url, type, view_count, download_count, featured, tags, category_id, category_name);
                                    wallpapers.add(wallpaper);

                                    // Store wallpaper into database
                                    database.addWallpaper(wallpaper, "tbl_popular");
                                    // Notifying inside the loop refreshes the whole grid after
                                    // each row rather than once at the end.
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    // The bad row is logged and the loop goes on with the next
                                    // one.
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Set again so that a later scroll or refresh can try once more.
                            canLoadMore = true;
                            setRefreshing(false);
                            // isAdded guards getActivity and getResources, which need an attached
                            // fragment if the error arrives after it has left.
                            if (isAdded()) Toast.makeText(getActivity(), getResources().getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                        }
                    });
            // The application-wide queue sends the request asynchronously, so this method returns
            // before either callback.
            MyApplication.getInstance().addToRequestQueue(request);
        } else {
            // Load from database
            wallpapers = database.getAllWallpapers("tbl_popular");
            // The stored rows are the first page, numbered from 1, so the next page follows them.
            offset = String.valueOf(wallpapers.size());

            // The list reference changed, so a new adapter is built around it and set on the grid.
            adapter = new WallpaperAdapter(getActivity(), wallpapers);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Requests the page after offset. No network check is made here; a failure shows the offline
     * Snackbar. Pages after the first are kept only in memory and never written to tbl_popular.
     */
    public final void loadMoreWallpapers() {
        canLoadMore = false;
        // The bottom progress bar is hidden again by both callbacks.
        progressBar.setVisibility(View.VISIBLE);
        // Continues from the offset left by the last parsed row.
        String url = "https://api.example/superhero_wallpaper/api/api.php?action=get_popular&offset=" + offset;
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        // Results are shown after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                canLoadMore = true;

                                // An empty page re-enables loading, so a later scroll retries the
                                // same offset.
                                if (response.length() <= 0) {
                                    // exit if no more data
                                    return;
                                }

                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        JSONObject jsonObject = response.getJSONObject(i);
                                        // After the loop, offset holds the last row's "no"; for
                                        // example, rows numbered 21 to 40 leave "40" for the next
                                        // request.
                                        offset = jsonObject.getString("no");
                                        String image_id = jsonObject.getString("image_id");
                                        String image_upload = jsonObject.getString("image_upload");
                                        String image_url = jsonObject.getString("image_url");
                                        String type = jsonObject.getString("type");
                                        int view_count = jsonObject.getInt("view_count");
                                        int download_count = jsonObject.getInt("download_count");
                                        String featured = jsonObject.getString("featured");
                                        String tags = jsonObject.getString("tags");
                                        String category_id = jsonObject.getString("category_id");
                                        String category_name = jsonObject.getString("category_name");

                                        wallpapers.add(new Wallpaper(image_id, image_upload, image_url, type, view_count, download_count, featured, tags, category_id, category_name));
                                        // Like the first page, every row is notified on its own,
                                        // but nothing here is cached.
                                        adapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 1500);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Just hide the progressbar
                        progressBar.setVisibility(View.GONE);

                        setRefreshing(false);
                        canLoadMore = true;
                        // Any request failure shows the offline message.
                        if (isAdded()) showOfflineSnackbar();
                    }
                });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Uses parentLayout and getResources, so the fragment must be attached; the network error path
     * checks isAdded before calling this.
     */
    public final void showOfflineSnackbar() {
        Snackbar snackbar = Snackbar.make(parentLayout,
                getResources().getString(R.string.msg_offline), Snackbar.LENGTH_LONG);
        // Retry checks the network again, so while still offline it stops the spinner and shows
        // this Snackbar anew.
        snackbar.setAction(getResources().getString(R.string.option_retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner shows at once because refreshWallpapers does not turn it on.
                        setRefreshing(true);
                        refreshWallpapers();
                    }
                });
        snackbar.show();
    }
}
