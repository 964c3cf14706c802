/*
 * Shows a single-column list of categories that can be filtered from a search box and refreshed by
 * swiping. onCreateView builds the views and calls fetchCategories. When the network is up,
 * fetchCategories asks a web API for a JSON array, rebuilds the local tbl_category table from it
 * and fills the categories list behind categoryAdapter; when offline, it loads the stored rows
 * instead. Each fetch path ends with setRefreshing(false), which balances the setRefreshing(true)
 * issued before it. Tapping a category opens ActivityCategoryDetail with the category's id and
 * name, going through AdManager.showInterstitialAd when the shared counter reaches 3.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Context;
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

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.superheroeswallpaper.superheroes.activities.ActivityCategoryDetail;
import com.superheroeswallpaper.superheroes.activities.MainActivity;
import com.superheroeswallpaper.superheroes.activities.MyApplication;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {

    public View rootView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public CategoryAdapter categoryAdapter;
    /**
     * This is the list categoryAdapter was built on. fetchCategories appends to it when online,
     * but when offline it replaces both this field and the adapter, so the two keep pointing at
     * the same list.
     */
    public ArrayList<Category> categories;
    public RelativeLayout parentLayout;
    public View noItemView;
    public SearchView searchView;
    public CategoryDatabase categoryDatabase;
    public NetworkChecker networkHelper;
    /**
     * Stays null until onCreateView assigns it, so setRefreshing must not run before then.
     */
    public SwipeRefreshLayout swipeRefresh = null;

    public CategoryFragment() {
    }

    public final void loadAdBanner() {
        LinearLayout adLayout = rootView.findViewById(R.id.ads_banner);

        MyApplication.getInstance().loadBannerAd(getActivity(), adLayout);

    }

    /**
     * When online, empties the list at once and starts the fetch one second later. When offline,
     * it leaves the current rows on screen, stops the spinner and offers a retry.
     */
    public final void refreshCategories() {
        if (networkHelper.isNetworkAvailable()) {
            noItemView.setVisibility(View.GONE);
            categories.clear();
            categoryAdapter.notifyDataSetChanged();
            // The no-argument Handler takes the Looper of the thread calling here, so
            // fetchCategories runs on that thread 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchCategories();
                }
            }, 1000);
        } else {
            setRefreshing(false);
            showOfflineSnackbar();
        }
    }
    /**
     * Switching on is immediate, while switching off waits 200 ms. A true call made within those
     * 200 ms is still followed by the pending false.
     */
    public final void setRefreshing(final boolean refreshing) {
        if (refreshing) {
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_category, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final MenuItem myActionMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter is read through the field on every keystroke, so filtering follows
                // any adapter that fetchCategories swaps in while offline.
                categoryAdapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                categoryAdapter.getFilter().filter(s);
                // Returning false lets SearchView go on with its own submit handling after the
                // filter is applied.
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        parentLayout = rootView.findViewById(R.id.lyt_parent);
        noItemView = rootView.findViewById(R.id.lyt_no_item);
        parentLayout.setBackground(getResources().getDrawable(R.color.white));
        setHasOptionsMenu(true);
        categoryDatabase = new CategoryDatabase(getActivity());
        networkHelper = new NetworkChecker(getActivity());
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        // The spinner is shown before the first fetch, and each branch of fetchCategories turns it
        // off.
        setRefreshing(true);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.grid_space_wallpaper);
        recyclerView.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
        progressBar = rootView.findViewById(R.id.progressBar);
        categories = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        // A span count of 1 puts one category on each row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity(), R.dimen.grid_space_wallpaper));
        recyclerView.setAdapter(categoryAdapter);
        fetchCategories();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCategories();
            }
        });
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Category category, int position) {
                // Every third click goes through the ad manager before opening the category
                if (MainActivity.adCounter == 3) {
                    // Resetting to 1 rather than 0 makes the cycle 1→2, 2→3, then 3 takes the ad
                    // path again, so the ad path comes up on every third tap. adCounter is static,
                    // so the count survives this fragment being recreated. Only an exact 3
                    // triggers the ad path; any other value just increments.
                    MainActivity.adCounter = 1;
                    // Here the detail screen is opened from the callback given to
                    // showInterstitialAd rather than right away, so it opens only when AdManager
                    // runs that callback.
                    AdManager.getInstance().showInterstitialAd(getActivity(), () -> {
                        Intent i = new Intent(getActivity(), ActivityCategoryDetail.class);
                        i.putExtra("category_id", category.getId());
                        i.putExtra("category_name", category.getName());
                        startActivity(i);
                    });
                } else {
                    MainActivity.adCounter = MainActivity.adCounter + 1;
                    Intent i = new Intent(getActivity(), ActivityCategoryDetail.class);
                    i.putExtra("category_id", category.getId());
                    i.putExtra("category_name", category.getName());
                    startActivity(i);
                }
            }
        });

        loadAdBanner();

        return rootView;
    }

    /**
     * The two paths fill the screen differently. Online, results are appended to the current list
     * and adapter; offline, a fresh list is built from the database and given a fresh adapter.
     */
    public final void fetchCategories() {
        if (networkHelper.isNetworkAvailable()) {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/superhero_wallpaper/api/api.php?action=get_category", null,
                    new Response.Listener < JSONArray > () {
                        @Override
                        public void onResponse(JSONArray response) {
                            setRefreshing(false);
                            // The table is emptied only once the answer has come, so a failed
                            // request keeps the stored rows.
                            categoryDatabase.clearTable("tbl_category");
                            // The table was cleared just above, so an empty array leaves
                            // tbl_category empty and shows the no-item view.
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = null;
                                    // A JSONException on one element skips only that element. All
                                    // four fields are read before the Category is built, so a
                                    // half-read entry is never added to the list or the table.
                                    try {
                                        jsonObject = response.getJSONObject(i);
                                        String cat_id = jsonObject.getString("category_id");
                                        String category_name = jsonObject.getString("category_name");
                                        String image_url = jsonObject.getString("category_image");
                                        String total_wallpaper = jsonObject.getString("total_wallpaper");
                                        Category category = new Category(cat_id, category_name, image_url, total_wallpaper);
                                        categories.add(category);
                                        categoryDatabase.insertCategory(category, "tbl_category");
                                        // Notifying after each element shows rows as they are
                                        // parsed, in server order. The sort below then reorders
                                        // them and notifies once more.
                                        categoryAdapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Collections.sort(categories, new Comparator < Category > () {
                                    @Override
                                    public int compare(Category lhs, Category rhs) {
                                        // Ignoring case puts "batman" before "Flash". A plain
                                        // compareTo would put "Flash" first, because 'F' (70)
                                        // sorts below 'b' (98).
                                        return lhs.getName().compareToIgnoreCase(rhs.getName());
                                    }
                                });
                                categoryAdapter.notifyDataSetChanged();
                            } else {
                                noItemView.setVisibility(View.VISIBLE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            setRefreshing(false);
                            // isAdded guards the Toast because getResources throws
                            // IllegalStateException once the fragment is detached, which can
                            // happen before Volley answers.
                            if (isAdded()) Toast.makeText(getActivity(), getResources().getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                        }
                    });
            MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            setRefreshing(false);
            // The field now points to a new list read from tbl_category, which the old adapter
            // does not hold; that is why a new adapter is built below.
            categories = categoryDatabase.getCategories("tbl_category");
            Collections.sort(categories, new Comparator < Category > () {
                @Override
                public int compare(Category lhs, Category rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });

            categoryAdapter = new CategoryAdapter(getActivity(), categories);
            recyclerView.setAdapter(categoryAdapter);
        }
    }

    public final void showOfflineSnackbar() {
        Snackbar snackbar = Snackbar.make(parentLayout, getResources().getString(R.string.msg_offline), Snackbar.LENGTH_LONG);
        // Retry shows the spinner and then calls refreshCategories. If the device is still
        // offline, that call turns the spinner off and shows this snackbar again.
        snackbar.setAction(getResources().getString(R.string.option_retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRefreshing(true);
                refreshCategories();
            }
        });
        snackbar.show();
    }
}
