/*
 * Fetches read-only data from the server for screens such as the activity lists, details,
 * comments, cities and the ask-me-anything (AMA) pages, and delivers each result as an EventBus
 * event. Every method follows the same path: it takes the HttpUtils from
 * HttpRequest.getHttpUtils(), joins httpServicePrefixUrl with one of the path constants below
 * (plus any arguments), and sends an asynchronous GET. On success the callback parses the JSON
 * string into a model class with JsonUtils.fromJsonToEntity and posts it to the default EventBus,
 * where subscribers are chosen by the posted object's class. Nothing is returned to the caller, so
 * callers must register an EventBus subscriber for the model type before calling.
 */
package com.obvira.widget.httpservice;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.model.activities.Activities;
import com.obvira.model.activities.ActivitiesBanner;
import com.obvira.model.activities.ActivitiesChosen;
import com.obvira.model.activities.ActivitiesCity;
import com.obvira.model.activities.ActivitiesDetail;
import com.obvira.model.activities.ActivitiesSponsor;
import com.obvira.model.activities.Category;
import com.obvira.model.ama.AMAInfo;
import com.obvira.model.ama.AMAQuestionListDetail;
import com.obvira.model.channel.ReadGroupType;
import com.obvira.model.city.City;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.model.comment.Comments;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.eventbus.HotParams;
import com.obvira.widget.eventbus.NewsParams;
import com.obvira.control.constants.HttpContants;

import de.greenrobot.event.EventBus;

public class HttpService {

	
	/**
	 * Both prefixes come from HttpContants; only the web prefix is used in this class, as the
	 * start of every request URL.
	 */
	public static final String httpServicePrefixUrl = HttpContants.WEB_URL;
	public static final String httpImageServicePrefixUrl = HttpContants.IMAGE_URL;
	
	/**
	 * The banner query is fixed to the first page with five entries; no method here changes the
	 * page or size.
	 */
	private static final String ACTIVITYBANNER ="/api/banners/page?page=1&size=5" ;
	
	private static final String activityCategory = "/api/codes/category/all";
	
	/**
	 * Ends in "/" so an organizer id can be appended, e.g. "7" gives "/api/organizers/7".
	 */
	private static final String ACTIVITIESSPONPORDETAIL = "/api/organizers/";
	
	private static final String activityBest = "/api/common/homehot";
	
	private static final String NewestActivity = "/api/common/lastprograms";
	
	private static final String activityCityCategory = "/api/common/hotaddress/page";
	
	private static final String ACTIVITIESWONDERFULLIST = "/api/common/ranking/projects/suggestion";
	
	/**
	 * These public constants are not used in this class; each ends in "=", in "/" or at a bare
	 * path, so a value or query string is appended to form a request.
	 */
	public static final String ACTIVITIESCATEGORYLIST = "/api/programs/page?code=";
	
	public static final String ACTIVITIESHOTDETAIL = "/api/programs/page/project/";
	
	/**
	 * Used by requestActivitiesComment, which appends only the id, and by requestComments, which
	 * also appends page and size.
	 */
	public static final String ACTIVITIESCOMMENT = "/api/comments/page?oid=";
	
	public static final String ACTIVITIESNEWSESTLIST = "/api/programs/page";
	
	/**
	 * requestChinaOrForeignCity appends "true" or "false" after "positive=".
	 */
	private static final String MORECITY = "/api/codes/city_list?address_code=address_111&positive=";
	
	/**
	 * Ends in "/" so requestActivitiesDetails can append the activity id.
	 */
	private static final String ACTIVITIESDETAIL = "/api/programs/";
	
	
	
	//chanelReadGroupType
	private static final String CHANELREADGROUPTYPE = "/api/articles/books/query_items";
	public static final String CHANNELTOPPIC = "/api/articles/page?code=";
	
	/**
	 * Complete query with fixed code and sort key; requestAmAUserInfo sends it as is.
	 */
	private static final String YOUASKWITHHEART ="/api/users/page?code=user_ama&sortKey=position";
	private static final String YOUASKUSERDETAIL = "/api/users/";
	
	/**
	 * requestAskQuestionList appends the user id after "targetUid=" and then adds its fixed sort
	 * parameters.
	 */
	private static final String YOUASKQUESTIONDETAIL = "/api/posts/page?targetUid=";
	
	
	
	
	
	public static void requestActivityBanner(){
		
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + ACTIVITYBANNER;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result;
						ActivitiesBanner bannerActivity = JsonUtils.fromJsonToEntity(jsonString, ActivitiesBanner.class);
						
						EventBus.getDefault().post(bannerActivity);
					}

					// The failure is dropped and nothing is posted, so a subscriber waiting for
					// this event gets nothing; most methods below do the same.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
	
	public static void requestActivityCategory () {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + activityCategory;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result;
						Category categoryActivity = JsonUtils.fromJsonToEntity(jsonString, Category.class);
						// A null result means the JSON did not parse; returning here posts no
						// event and skips the size() call in the log below.
						if (categoryActivity == null) {
							Log.i("categoryActivity", "json 解析出错");
							return;
						}
						Log.i("categoryActivity", "获取到活动分类的个数为："+categoryActivity.data.size());
						
						EventBus.getDefault().post(categoryActivity);
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	
	}
	
	public static void requestActivityCity () {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + activityCityCategory;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result;
						ActivitiesCity cityEntity = JsonUtils.fromJsonToEntity(jsonString, ActivitiesCity.class);
						
						EventBus.getDefault().post(cityEntity);	
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
		
	}

	/**
	 * Parses into the same ActivitiesChosen class as requestWonderfulList, but posts it wrapped in
	 * HotParams.
	 */
	public static void requestActivityBest() {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + activityBest;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result;
						ActivitiesChosen hotactivities = JsonUtils.fromJsonToEntity(jsonString, ActivitiesChosen.class);
						
						// EventBus routes by the posted object's class, so the wrapper keeps
						// subscribers of this result apart from those of the bare ActivitiesChosen
						// posted by requestWonderfulList.
						HotParams params = new HotParams();
						params.setHotActivities(hotactivities);
						EventBus.getDefault().post(params);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
	
	public static void requestNewsActivity() {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + NewestActivity;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result;
						Activities news = JsonUtils.fromJsonToEntity(jsonString, Activities.class);
						if (news == null) {
							Log.i("newsActivity", "json 解析出错");
							return;
						}
						// Only news.data is carried in NewsParams; any other fields of the parsed
						// Activities are not passed on.
						NewsParams newsparams = new NewsParams();
						newsparams.setData(news.data);
						EventBus.getDefault().post(newsparams);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
		
	}
	
	public static void requestWonderfulList () {
		
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + ACTIVITIESWONDERFULLIST;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result;
						ActivitiesChosen hotlist = JsonUtils.fromJsonToEntity(jsonString, ActivitiesChosen.class);
						EventBus.getDefault().post(hotlist);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
	
	
	public static void requestActivitiesDetails (String eid) {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		// This and requestSponporDetails are the only methods here that attach RequestParams,
		// taken from HttpRequest.getGetParamsWithToken and passed through the four-argument send
		// overload.
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// Turns off GET caching on the static sHttpCache before sending, so the detail is fetched
		// from the server. Nothing in this class turns it back on, so it stays off for later GETs
		// that use that cache.
		HttpUtils.sHttpCache.setEnabled(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, false);
		String Url = httpServicePrefixUrl + ACTIVITIESDETAIL + eid;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					    String jsonString = arg0.result;
					    Log.i("jsondetail", jsonString);
					    ActivitiesDetail activitiesDetail = JsonUtils.fromJsonToEntity(jsonString, ActivitiesDetail.class);
					    if (activitiesDetail!=null) {
							Log.i("jsondetail", "获取到到的数据为： "+activitiesDetail.data);
							
							EventBus.getDefault().post(activitiesDetail);
							
						} else {
							Log.i("jsondetail","json 解析出错");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The only failure handler in this class that logs anything.
						Log.i("jsondetail", "出现错误");
					}
				});
	}
	
	public static void requestSponporDetails (String organizerId) {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String Url = httpServicePrefixUrl + ACTIVITIESSPONPORDETAIL + organizerId;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					    String jsonString = arg0.result;
					    Log.i("httprequest", "主办方详情数据返回： "+jsonString);
					    ActivitiesSponsor activitysponr = JsonUtils.fromJsonToEntity(jsonString, ActivitiesSponsor.class);
					    if (activitysponr!=null) {
							Log.i("jsondetail", "获取到到的数据为： "+activitysponr.data);
							EventBus.getDefault().post(activitysponr);
							
						} else {
							Log.i("jsondetail","json 解析出错");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}
				});
	}
	
	/**
	 * Requests comments without page or size and posts an ActivitiesComment, a different event
	 * class from the Comments posted by requestComments.
	 */
	public static void requestActivitiesComment (String oid) {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + ACTIVITIESCOMMENT + oid;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					    String jsonString = arg0.result;
					    Log.i("httprequest", "主办方详情数据返回： "+jsonString);
					    ActivitiesComment commententity = JsonUtils.fromJsonToEntity(jsonString, ActivitiesComment.class);
					    if (commententity!=null) {
							Log.i("jsondetail", "获取到到的数据为： "+commententity.data);
							EventBus.getDefault().post(commententity);
							
						} else {
							Log.i("jsondetail","json 解析出错");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}
				});
	}
	
	public static void requestChinaOrForeignCity(boolean ischina) {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		// The boolean is concatenated as text, so true gives "...&positive=true".
		String Url = httpServicePrefixUrl + MORECITY + ischina;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					    String jsonString = arg0.result;
					    Log.i("morecity", "主办方详情数据返回： "+jsonString);
					    City City1 = JsonUtils.fromJsonToEntity(jsonString, City.class);
					    if (City1!=null) {
					    	Log.i("morecity", "解析出来的个数为："+City1.citys.size());
							EventBus.getDefault().post(City1);
						} else {
							Log.i("morecity","json 解析出错");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}
				});
	}
	
	/**
	 * Unlike the other methods, this one posts an AMAInfo for every response: the parsed one, an
	 * empty one when parsing fails, or an empty one on HTTP failure.
	 */
	public static void requestAmAUserInfo () {
		
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + YOUASKWITHHEART;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					    String jsonString = arg0.result;
					    Log.i("morecity", "主办方详情数据返回： "+jsonString);
					    AMAInfo  amainfo = JsonUtils.fromJsonToEntity(jsonString, AMAInfo.class);
					    if (amainfo!=null) {
					    	Log.i("morecity", "解析出来的个数为："+amainfo.data.size());
						} else {
							// An empty AMAInfo stands in for a parse failure so that the
							// subscriber still receives an event.
							amainfo = new AMAInfo();
							Log.i("morecity","json 解析出错");
						}
					    EventBus.getDefault().post(amainfo);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The HTTP failure also posts an empty AMAInfo, so subscribers handle
						// errors by checking the contents rather than by waiting for a missing
						// event.
						AMAInfo  amainfo = new AMAInfo();
						EventBus.getDefault().post(amainfo);
					}
				});
	}
	
	public static void requestAskQuestionList (String uid) {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		// For uid "5" the path is
		// "/api/posts/page?targetUid=5&sortKey=position&sortKey2=create_date&isDESC2=true".
		String Url = httpServicePrefixUrl + YOUASKQUESTIONDETAIL+uid+"&sortKey=position&sortKey2=create_date&isDESC2=true";
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					    String jsonString = arg0.result;
					    Log.i("morecity", "主办方详情数据返回： "+jsonString);
					   AMAQuestionListDetail questionlsit = JsonUtils.fromJsonToEntity(jsonString, AMAQuestionListDetail.class);
					    if (questionlsit!=null) {
					    	Log.i("morecity", "解析出来的个数为："+questionlsit.data.size());
					    	EventBus.getDefault().post(questionlsit);
						} else {
							Log.i("morecity","json 解析出错");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}
				});
	}
	
	/**
	 * Paged comments: index becomes the page number and the size is fixed at five.
	 */
	public static void requestComments (String oid ,int index) {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		// For oid "42" and index 2 the path is "/api/comments/page?oid=42&page=2&size=5".
		String Url = httpServicePrefixUrl + ACTIVITIESCOMMENT+oid+"&page="+index+"&size=5";
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					    String jsonString = arg0.result;
					    Log.i("httprequest", "主办方详情数据返回： "+jsonString);
					    Comments  amachatdetail = JsonUtils.fromJsonToEntity(jsonString, Comments.class);
					    if (amachatdetail!=null) {
							Log.i("jsondetail", "获取到到的数据为： "+amachatdetail.data.size());
							EventBus.getDefault().post(amachatdetail);
						} else {
							Log.i("jsondetail","json 解析出错");
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}
				});
		
	}
	
	
	
	/**
	 * Fetches the read-group types and posts the parsed ReadGroupType. Its payload is nested one
	 * level deeper, as data.level, which is the list the log counts.
	 */
	public static void requestChannelReadGroupType () {
		final HttpUtils utils = HttpRequest.getHttpUtils();
		String Url = httpServicePrefixUrl + CHANELREADGROUPTYPE;
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
				Url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
					    String jsonString = arg0.result;
					    ReadGroupType  amachatdetail = JsonUtils.fromJsonToEntity(jsonString, ReadGroupType.class);
					    if (amachatdetail!=null) {
							Log.i("jsondetail", "获取到到的数据为： "+amachatdetail.data.level.size());
							EventBus.getDefault().post(amachatdetail);
							
						} else {
							Log.i("jsondetail","json 解析出错");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}
				});
		
	}
	
	
	
	
	
}
