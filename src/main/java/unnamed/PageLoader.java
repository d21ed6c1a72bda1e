/*
 * Each load method first adds the session token to the form or query parameters, then builds the
 * request URL from the server base URL, a path and the query map. It posts the form map through
 * NetworkHelper unless the busy flag shows a request is already in flight. Responses go to
 * handleResponse or handleResponseWithConfig, which clear the busy flag, read the JSON status and
 * data, move paging forward and report through ResultCallback. Transport errors reach
 * StringCallback as text. The parameter maps persist between calls, so values set by one load,
 * such as ID or PAGE, are sent again by later loads until they are overwritten or cleared.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.com.solvidex.frame.DefaultLoginPage;
import cn.com.solvidex.frame.module.base.MyApplication;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages through a server list endpoint. It keeps form and query parameters, the page number, the
 * page size, a total and a loaded count across calls. When a PageRequestConfig has been set, paging
 * state is kept on that config instead of on these fields.
 */
public class PageLoader {

	public final String tag = PageLoader.class.getSimpleName();

	public Context context;

    public Map<String, String> formParams = null;
    public Map<String, String> queryParams = null;
	public PageRequestConfig pageConfig = null;

	public String url;

	public boolean loading;
	public boolean loadMore;

	public int page;
	public int pageSize;
	public int total;
	public int loadedCount;

	/**
	 * Chooses where addToken puts the session token: TOKEN_QUERY puts it in queryParams (the URL)
	 * and TOKEN_FORM in formParams (the POST body). Any other value adds nothing.
	 */
	public int TOKEN_QUERY = 0x01;
	public int TOKEN_FORM = 0x02;

	/**
	 * Starts with no URL or parameters, page 1 and page size 30. total is -1 until a response
	 * reports one. loadMore stays true until a short or empty page is seen.
	 */
	public PageLoader(Context context) {
		this.context = context;

		formParams = null;
		queryParams = null;
		pageConfig = null;

		url = null;

		loading = false;
		loadMore = true;
		page = 1;
		pageSize = 30;
		total = -1;
		loadedCount = 0;
	}

	/**
	 * The given maps are stored by reference, so parameters added later through addFormParam or
	 * addQueryParam also appear in the caller's maps.
	 */
	public PageLoader(Context context, String url,
                      HashMap<String, String> queryParams,
                      HashMap<String, String> formParams) {

		this.context = context;

		this.formParams = formParams;
		this.queryParams = queryParams;
		pageConfig = null;

		this.url = url;

		loading = false;
		loadMore = true;
		page = 1;
		pageSize = 30;
		total = -1;
		loadedCount = 0;
	}

	/**
	 * The caller-chosen page size is sent as PAGESIZE and is also the length that counts as a full
	 * page in handleResponse.
	 */
	public PageLoader(Context context, String url,
                      HashMap<String, String> queryParams,
                      HashMap<String, String> formParams, int pageSize) {

		this.context = context;

		this.formParams = formParams;
		this.queryParams = queryParams;
		pageConfig = null;

		this.url = url;

		loading = false;
		loadMore = true;
		page = 1;
		this.pageSize = pageSize;
		total = -1;
		loadedCount = 0;
	}

	/**
	 * status is the server's status code, or -1 when the body was empty or could not be read.
	 * result is the data, the error field or a fixed message string, depending on the status.
	 */
	public interface ResultCallback {
		public void onResult(Object result, int status);
	}

	/**
	 * All four response and error handlers call this before doing anything else, so the busy flags
	 * are cleared on every completion path before a callback runs.
	 */
	public void finishLoading() {
		loading = false;
		if (pageConfig != null) {
			pageConfig.setLoading(false);
		}
	}

	public int getTotal() {
		return total;
	}

	public int getLoadedCount() {
		return loadedCount;
	}

	/**
	 * Advances paging by hand after step rows arrive: a full page moves on to the next page, and
	 * anything shorter sets loadMore to false. With a config, its page and offset change instead
	 * of page and loadedCount. For example, with pageSize 30, a step of 30 takes page from 1 to 2,
	 * while a step of 12 keeps the page and stops loadMore.
	 */
	public void addLoadedCount(int step) {
		if (pageConfig != null) {
			if(step  == pageConfig.getPageSize()) {
				pageConfig.setPage(pageConfig.getPage() + 1);
			}else {
				setLoadMore(false);
			}
			pageConfig.setOffset(pageConfig.getOffset() + step);
		} else {
			if(step == pageSize) {
				page = page + 1;
			}else {
				setLoadMore(false);
			}
            loadedCount += step;
		}
	}

	/**
	 * Applies the config rule of addLoadedCount to the config the response belongs to, rather than
	 * to the current pageConfig.
	 */
	private void advanceConfigPaging(PageRequestConfig config, int step) {
		if(step == config.getPageSize()) {
			config.setPage(config.getPage() + 1);
		}else {
			setLoadMore(false);
		}
		config.setOffset(config.getOffset() + step);
	}

	public interface StringCallback {
		void onResponse(String response);
	}

	public void loadPage(final ResultCallback resultCallback,
                         final  StringCallback stringCallback) {
		// The token is added before the busy check, so it lands in formParams even when no request
		// is sent.
		addToken(TOKEN_FORM);
		final String url = buildUrl();
		// A call made while a request is in flight, or without a URL or base URL, only logs, and
		// neither callback fires.
		if ((url != null) && (loading == false)) {
			loading = true;
			// PAGE and PAGESIZE overwrite earlier values and remain in formParams after the
			// request.
			addFormParam("PAGE", String.valueOf(page));
			addFormParam("PAGESIZE", String.valueOf(pageSize));
			NetworkHelper.postFormWithToken(url, formParams, new NetworkHelper.StringListener() {
				@Override
				public void onSuccess(String response) {
					handleResponse(response, resultCallback, true);
				}

				@Override
				public void onFailure(VolleyError error) {
					handleError(error, stringCallback);
				}
			}, context);
		} else {
			Log.e(tag, CommonUtils.currentCodeLocation() + " getTag url error.");
		}
	}

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * A non-null config replaces the stored pageConfig. Passing null reuses the last config, and
     * if none is stored the call does nothing. A config flagged retryOnFailure is sent even while
     * it is marked loading. Here the paging values travel in the URL built by buildUrlFor, not in
     * the form body.
     */
    public void loadWithConfig(PageRequestConfig config,
                               final ResultCallback resultCallback,
                               final  StringCallback stringCallback) {
        addToken(TOKEN_FORM);
        if (config != null) {
            pageConfig = config;
        }
        if (pageConfig == null) {
            return;
        }

        if (pageConfig.isRetryOnFailure() || (pageConfig.isLoading() == false)) {
            final String url = buildUrlFor(pageConfig);
            if (url != null) {
                pageConfig.setLoading(true);
                loading = true;
				// The callbacks keep the config this request was sent for, so a config set in the
				// meantime is not changed by this response.
				final PageRequestConfig requestConfig = pageConfig;
				NetworkHelper.postFormWithCookie(url, formParams, pageConfig, new NetworkHelper.StringListener() {
					@Override
					public void onSuccess(String response) {
						handleResponseWithConfig(response, resultCallback, requestConfig);
					}

					@Override
					public void onFailure(VolleyError error) {
						handleErrorWithConfig(error, stringCallback, requestConfig);
					}
				}, context);
            } else {
                Log.e(tag, CommonUtils.currentCodeLocation() + " getTag url error.");
            }
        }
    }

    public void request(PageRequestConfig config,
                        final ResultCallback resultCallback,
                        final StringCallback stringCallback) {
        loadWithConfig(config, resultCallback, stringCallback);
    }

	/**
	 * Uses the same guard and URL as loadWithConfig, but the token goes on the query string. The
	 * result goes to imageListener through NetworkHelper.loadImage instead of to this class's
	 * handlers. Only the config's loading flag is set, not this loader's.
	 */
	public void loadWithCallbacks(PageRequestConfig config,
                                  NetworkHelper.ImageListener imageListener,
                                  NetworkHelper.ImageCookieCallback cookieCallback, String tagString) {
		addToken(TOKEN_QUERY);
		if (config != null) {
			pageConfig = config;
		}
		if (pageConfig == null) {
			return;
		}

		if (pageConfig.isRetryOnFailure() || (pageConfig.isLoading() == false)) {
			final String url = buildUrlFor(pageConfig);
			if (url != null) {
				pageConfig.setLoading(true);
				NetworkHelper.loadImage(url, imageListener, cookieCallback, tagString, context);
			} else {
				Log.e(tag, CommonUtils.currentCodeLocation() + " getTag url error.");
			}
		}
	}

    /**
     * reset clears total and loadedCount but leaves page unchanged. id and a positive pageSize are
     * written only when given; otherwise the previous ID and page size in formParams are sent
     * again. No PAGE is set here, so any PAGE left by an earlier call stays in the form body.
     */
    public void loadById(final boolean reset, String id, int pageSize,
                         final ResultCallback resultCallback,
                         final  StringCallback stringCallback) {
	    addToken(TOKEN_FORM);
	    if(formParams == null) {
		    formParams = new HashMap<String, String>();
	    }
        if (reset) {
            total = -1;
            loadedCount = 0;
        }
        final String url = buildUrl();
        if ((url != null) && (loading == false)) {
            loading = true;
            if (id != null) {
                addFormParam("ID", id);
            }
            if (pageSize > 0) {
                this.pageSize = pageSize;
            }
            addFormParam("PAGESIZE", String.valueOf(this.pageSize));
	        NetworkHelper.postFormWithToken(url, formParams, new NetworkHelper.StringListener() {
		        @Override
		        public void onSuccess(String response) {
			        handleResponse(response, resultCallback, true);
		        }

		        @Override
		        public void onFailure(VolleyError error) {
			        handleError(error, stringCallback);
		        }
	        }, context);
        } else {
            Log.e(tag, CommonUtils.currentCodeLocation() + " url " + url + " loading state " + loading);
        }
    }

    /**
     * With reset, loading starts over at page 1 with total unknown and loadedCount 0. Without
     * reset, the stored page is requested, which is already the next page if the last response was
     * a full page.
     */
    public void refresh(final boolean reset,
                        final ResultCallback resultCallback,
                        final  StringCallback stringCallback) {
        addToken(TOKEN_FORM);
        if (reset == true) {
            page = 1;
            total = -1;
            loadedCount = 0;
        }
        final String url = buildUrl();
        if ((url != null) && (loading == false)) {
            loading = true;
            addFormParam("PAGE", String.valueOf(page));
            addFormParam("PAGESIZE", String.valueOf(pageSize));
	        NetworkHelper.postFormWithToken(url, formParams, new NetworkHelper.StringListener() {
		        @Override
		        public void onSuccess(String response) {
			        handleResponse(response, resultCallback, true);
		        }

		        @Override
		        public void onFailure(VolleyError error) {
			        handleError(error, stringCallback);
		        }
	        }, context);
        } else {
            Log.e(tag, CommonUtils.currentCodeLocation() + " url = " + url + " loading state = " + loading);
        }
    }

    /**
     * Clears the busy flags, then parses str and reports one result, either inside a branch or
     * from the finally block.
     */
    public void handleResponse(String str, ResultCallback resultCallback, boolean isLoadPage) {
		finishLoading();
        Object obj_data = "请联系管理员：返回响应包数据为空！";
        int status = -1;
        boolean delivered = false;
        Log.i(tag, CommonUtils.currentCodeLocation() + " response " + str);
        try {
            // An empty body, or the text "null", reports the default message with status -1.
            if ((!TextUtils.isEmpty(str)) && (!str.equals("null"))) {
                JSONObject jObj = new JSONObject(str);
                Map<String, Object> obj = JsonUtils.toMap(jObj);
                if (obj != null) {
                    if (obj.get("status") != null) {
                        status = ((Integer) obj.get("status")).intValue();
                        // Status 1 stores total and counts list data. With pageSize 30, a 30-item
                        // list moves page from 1 to 2 and loadedCount from 0 to 30; a following
                        // 12-item list sets loadMore to false and loadedCount to 42. That data is
                        // then reported by the finally block.
                        if (status == 1) {
                            total = ((Integer) obj.get("total")).intValue();
                            obj_data = obj.get("data");
                            if((obj_data != null) && (!obj_data.toString().equals("null"))) {
                                if((isLoadPage == true) && (obj_data instanceof List)) {
                                    List<Object> list = (List<Object>) obj_data;
	                                if(list.size() == pageSize) {
                                        setLoadMore(true);
		                                page = page + 1;
	                                }else {
                                        setLoadMore(false);
	                                }
                                    loadedCount += ((List<Object>) obj_data).size();
                                }else {
                                    setLoadMore(false);
                                }
                            }else {
                                setLoadMore(false);
	                            resultCallback.onResult(obj_data, status);
	                            delivered = true;
                            }
                        }else if(status == 2) {
                            obj_data = obj.get("data");
		                    resultCallback.onResult(obj_data, status);
		                    delivered = true;
                        }else if(status == 403) {
                            Intent i = new Intent(context, DefaultLoginPage.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);
                        }else if(status == 405) {
	                        android.widget.Toast.makeText(context, context.getString(R.string.token_invalid), android.widget.Toast.LENGTH_SHORT).show();
                        }else {
                            obj_data = obj.get("error");
		                    resultCallback.onResult(obj_data, status);
		                    delivered = true;
                        }
                    } else {
                        obj_data = "请联系管理员：返回响应包数据格式解析错误！";
		                resultCallback.onResult(obj_data, status);
		                delivered = true;
                    }
                } else {
                    obj_data = "请联系管理员：返回响应包数据格式解析错误！";
		            resultCallback.onResult(obj_data, status);
		            delivered = true;
                }
            }else {
	            resultCallback.onResult(obj_data, status);
	            delivered = true;
            }
        }catch (JSONException e) {
            Log.e(tag, CommonUtils.currentCodeLocation() + " " + e);
            e.printStackTrace();
        }finally{
        	// Whatever obj_data and status hold at this point, including after a JSON parse error,
        	// go to a non-null callback here unless a branch above already delivered a result.
        	if((resultCallback != null) && (delivered == false)) {
	            resultCallback.onResult(obj_data, status);
            }
        }
    }

    /**
     * Handles responses to loadWithConfig. After clearing the busy flags it returns at once if
     * there is no callback. config.isShowing selects the plain-map parse. Statuses 6 and 2 report
     * data, and 403 opens the login page without calling back.
     */
    public void handleResponseWithConfig(String str,
                                         ResultCallback resultCallback,
                                         PageRequestConfig config) {
		finishLoading();

	    if (resultCallback == null) {
		    return;
	    }

        Object obj_data = "请联系管理员：返回响应包数据为空！";
        int status = -1;
        Log.i(tag, CommonUtils.currentCodeLocation() + " response " + str);
        if ((!TextUtils.isEmpty(str)) && (!str.equals("null"))) {
            try {
                JSONObject jObj = new JSONObject(str);
                Map<String, Object> obj = null;
                if (config.isShowing()) {
                    obj = JsonUtils.toPlainMap(jObj);
                } else {
                    obj = JsonUtils.toMap(jObj);
                }
                if (obj != null) {
                    if (obj.get("status") != null) {
                        status = ((Integer) obj.get("status")).intValue();
                        if (status == 6) {
                            obj_data = obj.get("data");
	                        resultCallback.onResult(obj_data, 6);
	                        return;
                        }else if(status == 2) {
                            obj_data = obj.get("data");
	                        resultCallback.onResult(obj_data, 2);
	                        return;
                        }else if(status == 403) {
                            Intent i = new Intent(context, DefaultLoginPage.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);
	                        return;
                        }
                        // For all remaining statuses, total is stored as the config's selected
                        // index and error as its keyword before the result is chosen.
                        if (obj.get("total") != null) {
                            config.setSelectedIndex(((Integer) obj.get("total")).intValue());
                        }
                        if (obj.get("error") != null) {
                            config.setKeyword(obj.get("error").toString());
                        }
                        // Statuses 1, 1500 and 1501 with data report that data at the end of the
                        // method. Only status 1 on a refreshing config advances the config's
                        // paging. Every other status reports the default message with its own
                        // status.
                        if ((status == 1) || (status == 1500) || (status == 1501)) {
                            if((obj.get("data") != null) && (!obj.get("data").toString().equals("null"))) {
                                obj_data = obj.get("data");
                                if((status == 1) && (config.isRefreshing() == true)) {
                                    if(config.isShowing() == true) {
	                                    // The data is turned back into text and parsed as a JSON
	                                    // array. If that parse fails, the catch below still leads
	                                    // to reporting obj_data with the status. When isShowing is
	                                    // off and data is not a List, paging is left unchanged.
	                                    List<Object> o_data = JsonUtils.toPlainList(new JSONArray(obj_data.toString()));
	                                    if(o_data != null) {
		                                    advanceConfigPaging(config, o_data.size());
	                                    }else {
                                            setLoadMore(false);
	                                    }
                                    }else {
                                        if(obj_data instanceof List) {
			                                advanceConfigPaging(config, ((List<Object>) obj_data).size());
                                        }
                                    }
                                }
                            }else {
                                setLoadMore(false);
	                            resultCallback.onResult(obj_data, status);
	                            return;
                            }
                        }else {
                            obj_data = "请联系管理员：返回响应包数据为空！";
	                        resultCallback.onResult(obj_data, status);
	                        return;
                        }
                    } else {
                        obj_data = "请联系管理员：返回响应包数据格式解析错误！";
	                    resultCallback.onResult(obj_data, -1);
	                    return;
                    }
                } else {
                    obj_data = "请联系管理员：返回响应包数据格式解析错误！";
	                resultCallback.onResult(obj_data, -1);
	                return;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
	        resultCallback.onResult(obj_data, status);
        }else {
	        resultCallback.onResult(obj_data, -1);
        }
    }


    /**
     * Reports a transport failure as text; String.valueOf yields "null" for a null error. The
     * result callback is not called on this path.
     */
    public void handleError(VolleyError error, StringCallback stringCallback) {
		finishLoading();
	    if(stringCallback != null) {
            stringCallback.onResponse(String.valueOf(error));
	    }
    }

    public void handleErrorWithConfig(VolleyError error, StringCallback stringCallback, PageRequestConfig config) {
		finishLoading();
	    if(stringCallback != null) {
            stringCallback.onResponse(String.valueOf(error));
	    }
    }

    /**
     * Static access to a loader's current config, which stays null until a config load has set
     * one.
     */
    public static PageRequestConfig pageConfigOf(PageLoader self) {
        return self.pageConfig;
    }

    /**
     * Returns null when the base URL or the config path is missing. For example, with base B, path
     * "/list", queryParams {token=T}, a refreshing config on page 2 with size 30, and count 0, the
     * result is B/list?token=T&PAGE=2&PAGESIZE=30. The order of the entries taken from queryParams
     * follows HashMap iteration.
     */
    public final String buildUrlFor(PageRequestConfig config) {
	    final String baseUrl = CommonUtils.getServerBaseUrl(context);
        if ((config.getPath() != null) && (baseUrl != null)) {
	        Uri.Builder builder = Uri.parse(baseUrl + config.getPath()).buildUpon();
            if (queryParams != null) {
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
            if (config.isRefreshing()) {
                builder.appendQueryParameter("PAGE", String.valueOf(config.getPage()));
                builder.appendQueryParameter("PAGESIZE", String.valueOf(config.getPageSize()));
            }
            if (config.getCount() > 0) {
                builder.appendQueryParameter("LIMIT", String.valueOf(config.getCount()));
            }
	        return builder.build().toString();
        }
        return null;
    }

    /**
     * No paging values are added here, because the non-config loads put PAGE and PAGESIZE in the
     * form body. A null result means url or the base URL is missing, and callers then send
     * nothing.
     */
    public final String buildUrl() {
        final String baseUrl = CommonUtils.getServerBaseUrl(context);
        if ((url != null) && (baseUrl != null)) {
            String urlString = baseUrl + url;
            Uri uri = Uri.parse(urlString);
            Uri.Builder builder = uri.buildUpon();
            if (queryParams != null) {
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
            return builder.build().toString();
        }
        return null;
    }

	public boolean getLoadMore() {
		return this.loadMore;
	}

	public void setLoadMore(boolean loadMore) {
		this.loadMore = loadMore;
	}

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Only an Activity or a Service context gives access to the application, which is cast to
     * MyApplication. With any other context, or a null token, nothing is added.
     */
    public final void addToken(int type) {
	    MyApplication app = null;
	    if(context instanceof Activity){
		    app = (MyApplication) ((Activity)context).getApplication();
		    Log.i(tag, CommonUtils.currentCodeLocation() + " context state is Activity");
	    }else if(context instanceof Service) {
		    app = (MyApplication) ((Service)context).getApplication();
		    Log.i(tag, CommonUtils.currentCodeLocation() + " context state is Service");
	    }else {
		    Log.i(tag, CommonUtils.currentCodeLocation() + " context state not Activity or  Activity");
	    }
	    if (app != null) {
		    String token = app.getContexts().getToken();
		    if(token != null) {
			    if (type == TOKEN_QUERY) {
				    addQueryParam("token", token);
			    }else if(type == TOKEN_FORM) {
				    addFormParam("token", token);
			    }
		    }
	    }
    }

    /**
     * The map is created even when nothing ends up added. Empty keys or values are ignored rather
     * than clearing an entry, so a later call with an empty value leaves the earlier value in
     * place.
     */
    public void addQueryParam(String key, String value) {
        if(queryParams == null) {
            queryParams = new HashMap<String, String>();
        }
        if((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
            queryParams.put(key, value);
        }
    }

    public void addFormParam(String key, String value) {
        if(formParams == null) {
            formParams = new HashMap<String, String>();
        }
        if((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
            formParams.put(key, value);
        }
    }

    public void addParam(String key, String value) {
        addFormParam(key, value);
    }

    public void putParam(String key, String value) {
        addFormParam(key, value);
    }

	/**
	 * Unlike addQueryParam, this copies every entry without filtering out empty keys or values.
	 */
	public void addQueryParams(Map<String, String> params) {
		if(queryParams == null) {
			queryParams = new HashMap<String, String>();
		}
		queryParams.putAll(params);
	}

    /**
     * Removes the form parameter whose key is tag, so later requests no longer send it. An empty
     * tag does nothing.
     */
    public void onResponse(String tag) {
        if(TextUtils.isEmpty(tag)) {
            return;
        }
        if(formParams != null) {
            formParams.remove(tag);
        }
    }

    public void cancelAll() {
	    NetworkHelper.cancelRequests(context);
    }

    /**
     * Empties the maps but keeps the map objects, which a constructor may share with the caller. A
     * cleared token is added again by the next load's addToken call when a token is available.
     */
    public void clearParams(boolean clearQueryParams, boolean clearFormParams) {
        if((clearQueryParams == true) && (queryParams != null)) {
            queryParams.clear();
        }
        if((clearFormParams == true) && (formParams != null)) {
            formParams.clear();
        }
    }

}
