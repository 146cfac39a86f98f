/*
 * Shows a search screen over a blurred background, where typing filters the installed apps and
 * tapping a match launches it. Each non-empty text change starts a SearchTask. Its background half
 * calls filterApps, and its UI half swaps searchResults and a new adapter into the list together.
 * BlurTask builds the blurred bitmap once and caches it in GPApplication.backgroundBitmap, which
 * onStart reapplies. The apps button slides the list in or out. Cancel asks MainActivity for page
 * 1 and hides the keyboard.
 */
package launcher.gppady.com.myapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;

import launcher.gppady.com.myapplication.GPApplication;
import launcher.gppady.com.myapplication.MainActivity;
import launcher.gppady.com.myapplication.adapter.AppListAdapter;
import launcher.gppady.com.myapplication.model.AppInfo;
import launcher.gppady.com.myapplication.utils.AppUtils;
import launcher.gppady.com.myapplication.utils.BlurUtils;

public class FragmentSearch extends Fragment{
	private ListView searchList;
	private ArrayList searchResults;
	private AppListAdapter adapter;
	private ImageView blurView;
	private TextView cancelButton;
	private EditText searchEdit;
	private LinearLayout appsButton,resultLayout;
	private ImageView appsIcon;
	private MainActivity mainActivity;
	private ImageView deleteButton;

	/**
	 * Case-insensitive substring match on each app label. An empty keyword matches every app. The
	 * app list is loaded on first use and cached in GPApplication.allApps for later searches.
	 * Called from SearchTask on a background thread.
	 */
	public ArrayList filterApps(String keyword) {
		// The list is shared through a static field, so it is loaded at most once per process
		// unless something else clears it.
		if (GPApplication.allApps == null){
			GPApplication.allApps = AppUtils.loadAllApps(getActivity());
		}
		ArrayList allApps = GPApplication.allApps;
		ArrayList results = new ArrayList();
		for (int i = 0; i < allApps.size(); i++) {
			// Both sides are lowercased, so the keyword "Ma" matches the label "Camera" because
			// "camera" contains "ma".
			if (((AppInfo) allApps.get(i)).getLabel().toLowerCase()	.contains(keyword.toLowerCase())) {
				results.add(allApps.get(i));
			}
		}
		return results;
	}

	public void showBlur(){
		// Posting to blurView queues the animation and visibility change on the UI thread's
		// message queue.
		blurView.post(new Runnable() {
			@Override
			public void run() {
				Animation enlarge = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
				blurView.startAnimation(enlarge);
				blurView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideResults(){
		// resultLayout is assigned only in onCreateView, so this may be called before the view
		// exists.
		if(resultLayout!=null)
			resultLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mainActivity stays null for any other host, and the cancel handler's try block then
		// catches the resulting exception.
		if (activity instanceof MainActivity)
			mainActivity = (MainActivity) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View root =inflater.inflate(R.layout.layout_search,container,false);
		resultLayout = (LinearLayout)root.findViewById(R.id.result);
		resultLayout.setVisibility(View.GONE);
		blurView = (ImageView)root.findViewById(R.id.blur);
		// BlurTask's result touches only blurView, which is assigned just above.
		new BlurTask().execute();
		searchEdit = (EditText)root.findViewById(R.id.edtSearch);
		searchList = (ListView)root.findViewById(R.id.lvSearch);
		appsButton = (LinearLayout)root.findViewById(R.id.btnApps);
		appsIcon = (ImageView)root.findViewById(R.id.imgApps);
		appsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The list's current visibility decides the direction, and the posted runnables
				// set the final visibility and the arrow icon after the animation starts.
				if(searchList.getVisibility() == View.VISIBLE){
					Animation exit = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_out_top);
					searchList.startAnimation(exit);
					searchList.post(new Runnable() {
						@Override
						public void run() {
							searchList.setVisibility(View.GONE);
							appsIcon.setImageResource(R.drawable.arrow483);
						}
					});

				}else{
					Animation enter = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_top);
					searchList.startAnimation(enter);
					searchList.post(new Runnable() {
						@Override
						public void run() {
							searchList.setVisibility(View.VISIBLE);
							appsIcon.setImageResource(R.drawable.navigate6);
						}
					});
				}
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Empty text hides the list without searching, so filterApps' match-all case for
				// an empty keyword is not reached from here.
				if (s.toString().length() == 0) {
					searchList.setVisibility(View.GONE);
				} else {
					searchList.setVisibility(View.VISIBLE);
					new SearchTask().execute(new String[]{s.toString()});
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// position indexes searchResults, which showResults replaces in the same step as
				// the adapter, so rows and entries line up.
				AppUtils.launchApp(getActivity(), ((AppInfo) searchResults.get(position)).getPackageName());
			}
		});

		deleteButton = (ImageView)root.findViewById(R.id.btnDeleteSearch);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing the text fires onTextChanged with an empty string, which hides the
				// list.
				searchEdit.setText("");
			}
		});
		cancelButton = (TextView)root.findViewById(R.id.cancel_action);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					mainActivity.setCurrentPage(1);

                    InputMethodManager imm = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The root view's window token identifies the window whose keyboard is
                    // dismissed.
                    imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});
		return root;
	}
	

	/**
	 * A raw AsyncTask whose callbacks forward to typed helpers. doInBackground runs runSearch off
	 * the UI thread, and onPostExecute runs showResults on it. The results field carries the
	 * filtered list between the two.
	 */
	class SearchTask extends AsyncTask {
		private ArrayList results;

		protected Void runSearch(String... params) {
			results = filterApps(params[0]);
			return null;
		}
		
		/**
		 * Runs on the UI thread. A new adapter is built for every result set, and searchResults
		 * changes with it.
		 */
		protected void showResults(Void aVoid) {
			super.onPostExecute(aVoid);
			searchResults = results;
			adapter = new AppListAdapter(getActivity(), searchResults);
			searchList.setAdapter(adapter);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// execute is given a String[] as its varargs, so params is that same array and the
			// cast holds.
			return runSearch((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResults((Void) result);
		}
	}


	/**
	 * Decodes drawable b2, blurs it through BlurUtils with the value 25, and stores it in the
	 * static cache, so later fragments skip both steps.
	 */
	class BlurTask extends AsyncTask<Void , String, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			if (GPApplication.backgroundBitmap == null){
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b2);
				GPApplication.backgroundBitmap = BlurUtils.blurBitmap(getActivity(), bitmap, 25);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			blurView.setImageBitmap(GPApplication.backgroundBitmap);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Until the first BlurTask finishes the cache is null, so the image stays empty until
		// BlurTask's onPostExecute sets it.
		blurView.setImageBitmap(GPApplication.backgroundBitmap);
	}
}
