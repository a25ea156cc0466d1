package parsec.appexpert.fragment.jiajia;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.api2.BaseTask;

/**
 * Loads one page of expressions for a category and puts it into the fragment's grid.
 */
final class ExpressionLoadTask extends BaseTask {
    final ExpressionFragment fragment;
    int page;
    String category;
    private boolean cancelled = false;
    
    protected ExpressionLoadTask(ExpressionFragment fragment, String category, int page){
        this.fragment = fragment;
        this.page = page;
        this.category = category;
    }
    
    private ArrayList loadItems() {
        ArrayList expressionList = new ArrayList();
        try {
            // The default network category is read from the local database, and only when page is
            // 0 or below. Later pages return an empty list.
            if (category.equals(AppConfig.defaultNetworkName)) {
                if (page <= 0) {
                    expressionList = fragment.db.getWeixinExpressions(fragment.currentCategory.id);
                }
                
            } else {
                expressionList = ApiClient2.getInstance(fragment.activity).getEmojiList(
                        category, page);
                // For other categories, the first page fetched replaces that category's stored
                // list in the database.
                if (page == 0) {
                    fragment.db.replaceWeixinExpressions(fragment.activity, category,
                            expressionList);
                }
            }
        } catch (Exception e) {
            // The error is recorded for onPostExecute, and whatever list was assigned before the
            // failure is returned.
            e.printStackTrace();
            setError(e);
        }
        
        return expressionList;
    }

    protected final void cancel() {
        cancelled = true;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadItems();
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        ArrayList resultList = (ArrayList) result;
        
        // A cancelled task leaves every view untouched.
        if (!cancelled) {
            fragment.refreshGrid.setVisibility(View.VISIBLE);
            fragment.gridView.setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.title).setVisibility(View.GONE);
            
            // promptText is static. Once set, it is reused for later loads and categories and is
            // not rebuilt from this result.
            if (!TextUtils.isEmpty(ExpressionFragment.promptText)) {
                fragment.promptView.setText(ExpressionFragment.promptText);
            } else if (resultList != null) {
                int size = resultList.size();
                // The single argument is the name joined to the count. For example, a name "Hot"
                // with 12 items gives "Hot12".
                ExpressionFragment.promptText = String.format(
                        fragment.activity.getString(R.string.clicktoweixin), 
                        fragment.currentCategory.name + size);
                fragment.promptView.setText(ExpressionFragment.promptText);
            }
            
            if (succeeded) {
                // A fragment page index of 0 replaces the grid contents. Any other index appends
                // to them.
                if (fragment.pageIndex == 0)
                    fragment.items.clear();
                fragment.items.addAll(resultList);
                fragment.gridAdapter.notifyDataSetChanged();
                // An empty first page shows the empty view.
                if (page == 0 && resultList.size() == 0) {
                    fragment.refreshGrid.a(fragment.emptyView);
                }
                
            } else {
                // On failure the fragment's page index is stepped back by one, so it does not stay
                // past a page that never loaded.
                fragment.pageIndex--;
            }
            fragment.refreshGrid.l();
        }
    }
}
