/*
 * Server endpoints, web page addresses and request tags for the app's network code. Two bases are
 * absolute hosts, and most entries are relative paths that begin with a slash. Many paths end in
 * an open query parameter such as "oid=", "uids=" or "keywords=", or hold a brace placeholder such
 * as {postId}, so the caller must append or substitute a value before sending. Fields without
 * final can be reassigned at runtime. The few that start empty hold one static copy shared by
 * every reader.
 */
package com.obvira.control.constants;

import com.obvira.R;

/**
 * Define a variety of URL
 */

public class HttpContants {

    /**
     * There is no trailing slash here, while the relative paths begin with one, so plain
     * concatenation puts exactly one slash between host and path: this base plus LOGIN ends in
     * "/api/users/signin".
     */
    public static final String WEB_URL = "http://cms.site.example";
    /**
     * This base ends with a slash, unlike WEB_URL, so a path appended to it must not start with
     * one.
     */
    public static final String IMAGE_URL = "http://image.site.example/";

    /**
     * This is an absolute base for stored pictures, and like IMAGE_URL it ends in a slash.
     */
    public static final String ALIPICPATH = "http://oss-cn-hangzhou.aliyuncs.com/";

    public static final String ADURL = "/api/ADs/newest";   //获取最新广告

    /**
     * The query is fixed to page 1 with 5 items, so fetching other pages needs a different string.
     */
    public static final String ACTIVITYBANNER = "/api/banners/page?page=1&size=5";  //首页banner
    public static final String ACTIVITYBEST = "/api/common/homehot";     //首页精彩
    public static final String WEBVIEWEB = "http://app.site.example";
    /**
     * The prefix ends in "id=", so WEBVIEWEB plus this plus an article id forms the full page
     * address.
     */
    public static final String WEBVIEWPATH = "/m/article-single.html?id="; //精彩的URL头
    public static final String ACTIVITYCATEGORY = "/api/codes/category/all";  //类别列表
    public static final String ACTIVITYCITYCATEGORY = "/api/common/hotaddress/page";    //城市列表

    /**
     * ACTIVITIESDETAIL and ACTIVITIESCOLLECT hold the same text as separate constants, so changing
     * one leaves the others as they are.
     */
    public static final String ACTIVITIES = "/api/programs/";   //活动
    /**
     * The path ends in "code=", and a category code is appended directly after it.
     */
    public static final String ACTIVITIESCATEGORYLIST = "/api/programs/page?code=";
    public static final String ACTIVITIESHOTDETAIL = "/api/programs/page/project/"; //活动热门专题
    public static final String ACTIVITIESDETAIL = "/api/programs/"; //活动详情
    public static final String ACTIVITIESSPONPORDETAIL = "/api/organizers/";    //主办方详情
    public static final String ACTIVITIESWONDERFULLIST = "/api/common/ranking/projects/suggestion";  //精彩的列表
    public static final String SEARCHURL = "/api/search/hotKeyWords/all";  //热搜
    public static final String ACTIVITIESNEWSESTLIST = "/api/programs/page";
    /**
     * The path ends in "?", so the first filter pair follows with no leading "&".
     */
    public static final String ACTIVITIESCHOOSE = "/api/programs/filter?";

    public static final String ARTICLE = "/api/articles/";  //带有评论的文章接口
    public static final String VIDEO = "/api/videos/";      //带有评论的视频接口

    /**
     * Both listings end in "oid=" and take the id of the object whose comments or consultations
     * are wanted.
     */
    public static final String ACTIVITIESCOMMENTLIST = "/api/comments/page?oid=";
    public static final String ACTIVITIESQUESTIONCONSULTLIST = "/api/consultations/page?oid=";

    /**
     * Each template holds a brace placeholder that must be replaced with an id before the request.
     * The video template ends in plural "comments", unlike the other two.
     */
    public static final String ACTIVITIESCOMMENT = "/api/programs/{programId}/comment";
    public static final String ARTICLECOMMENT = "/api/articles/{articleId}/comment";
    public static final String VIDEOCOMMENT = "/api/videos/{videoId}/comments";

    public static final String ACTIVITIESCOLLECT = "/api/programs/";    //收藏的通用前缀

    /**
     * It uses the same placeholder style as the templates above, with {postId}.
     */
    public static final String POSTCOMMENT = "/api/posts/{postId}/comment";


    /**
     * This is an absolute address on an outside site and is not built from WEB_URL.
     */
    public static final String ACTIVITIESCONSULT = "https://www.wenjuan.com/s/YJjqqi";   //咨询网址

    public static final String ORGANIZER = "/api/organizers/";              //主办方

    public static final String USERS = "/api/users/"; //用户密码登录

    public static final String LOGIN = "/api/users/signin";

    public static final String PHONEREGIST = "/api/users/signup";           //手机注册接口

    /**
     * These start as empty strings and are not final. Whatever code assigns TOKEN, uids or
     * serviceVersion changes the single static value seen everywhere.
     */
    public static String TOKEN = "";
    public static String uids = "";
    public static String serviceVersion = "";
    /**
     * This is an absolute download address that is not final, so it acts as a replaceable default.
     */
    public static String newestDownAppUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.obvira";

    public static final String GETTOKEN = "/api/oss/upload/signature";  //阿里云图片直传

    public static final String YOUASKPUTQUESTION = "/api/posts";                //发表问题

    public static final String CHECKOPENID = "/api/users/";             //验证openId接口

    public static final String BOUNDPHONE = "/api/users/bindMobile";   //绑定手机号

    public static final String PHONEEXITS = "/api/users/mobilebind/check"; //检验手机号码

    public static final String FORGETPASSWORD = "/api/users/restpass";  //忘记密码

    public static final String SENDSMS = "/api/tools/sms/"; //发送验证码

    public static final String CHANNELTOPPIC = "/api/articles/page?code="; //频道话题

    public static final String POST = "/api/posts/";  //有评论的帖子接口

    /**
     * The path is fixed but the field is not final. Its post_dynamics code also appears in
     * SELFSHARE.
     */
    public static String SHAREURL = "/api/posts/page?code=post_dynamics"; //最新分享

    public static final String READGROUPCOLLECT = "/api/articles/";    //读书群收藏
    public static String COLLEGECULTURE = "/api/articles/page?code=article_campus";   //院校文化
    public static String BRIAN = "/api/articles/page?code=article_special";   //头脑风暴
    public static String ABROADSTUDY = "/api/articles/page?code=article_applying";    //留学指南
    public static String BRIANSECOND = "/api/articles/";
    public static String NEWSSHARE = "/api/posts/newest";                                     //资讯的分享
    public static String NEWSTOPPIC = "/api/articles/newest/article_topic";                   //资讯的话题
    public static String NEWSREADGROUP = "/api/articles/newest/article_bang";                 //资讯的读书群
    /**
     * These three absolute pages on the WEBVIEWEB host differ only in the code query value, and
     * each also carries from=app.
     */
    public static String APPLICATION = "http://app.site.example/m/article-single.html?code=article_apply_date&from=app";             //院校申请日期
    public static String TESTTIME = "http://app.site.example/m/article-single.html?code=article_exam&from=app";                    //考试时间
    public static String RANKING = "http://app.site.example/m/article-single.html?code=article_school_rank&from=app";               //大学排名
    public static String SELFINFO = "/api/users/";            //个人信息
    public static final String SELFTOTALUNREADMESSAGE = "/api/sysMessages/unread/count";                //未读消息
    public static final String SELFANSWER = "/api/posts/page";                  //我的问答
    /**
     * The user ids are appended after the trailing "uids=".
     */
    public static final String SELFATENTION = "/api/users/page?uids=";          //我的关注
    /**
     * It is the SHAREURL listing with role=owner added, ending in an open uids= that takes the
     * user id.
     */
    public static String SELFSHARE = "/api/posts/page?role=owner&code=post_dynamics&uids="; //我的分享
    public static final String SELFATTENTION = "/api/users/";                   //关注和粉丝的点击关注
    public static final String SELFMESSAGELIST = "/api/sysMessages/page?etype=";    //消息列表
    public static final String CONSULTAPPLICATION = "/api/consultations";           //发表留言
    public static final String SELFSETSTATUS = "/api/sysMessages/";                //通知设置为已读
    public static final String SELFUNREADMESSAGE = "/api/sysMessages/"; //未读消息
    public static final String SELFEDIT = "/api/users/edit";            //修改资料
    public static final String FEEDBACK = "/api/feedback/add";
    /**
     * COMMENTHEAD plus a post id plus COMMENTEND gives a comment path: id 42 yields
     * /api/posts/42/comment, the same shape as POSTCOMMENT with its placeholder filled.
     */
    public static final String COMMENTHEAD = "/api/posts/";
    public static final String COMMENTEND = "/comment";

    public static final String ASKANSWERCOLLECT = "/api/posts/";            //帖子收藏


    public static final String PUBLICKEY = "YOUR_APP_KEY:";//应用的AppKey


    public static final String GETTOKENFROMSERVER = "/api/rong/getToken";           //从服务器端获取token

    public static final String GETCHARGE = "/api/orders/payment";

    public static final String MORECITY = "/api/codes/city_list?address_code=address_111&positive=";   //更多城市
    public static final String PEOPLEINFORMATION = "/api/users/question_paper";     //个人资料
    public static final String APPOINTMENT = "/api/appointments";                    //预约用户信息

    public static final String GETCOFFESIZE = "/api/gifts/page?eid=";           //获取选择大小
    public static final String GETCOFFETYPE = "/api/goodss/page?code=gift_coffee";      //获取选择类别
    public static final String GETCOFFEORDERID = "/api/orders/payment";         //获取订单号

    /**
     * These are grid label arrays whose references and contents are both mutable. titles_grid_one
     * has eight labels.
     */
    public static String[] titles_grid_one = {"生活", "顾问", "体育", "工作",
            "老师", "社交", "参观", "学习"};
    /**
     * This array and images_grid_two run in parallel: index 0 pairs the one title with the job
     * drawable, so both must change together and keep equal lengths.
     */
    public static String[] titles_grid_two = {"工作"};
    public static int[] images_grid_two = {R.drawable.job};


    public static final String CHANELREADGROUPTYPE = "/api/articles/books/query_items";         //课程的读书会的分类
    public static String STARANCHORURL = "/api/users/page?code=user_star_anchor&page=1&size=4";  //明星主播的网址
    public static String STARANCHORSecond = "/api/videos/page/author/";
    /**
     * This listing has a fixed size=6 and two sort keys. BANGDAIPRODUCE and TEACHERVIDEO hold
     * identical strings.
     */
    public static String ZUIXINSHANGC = "/api/videos/page?size=6&sortKey=layout&sortKey2=create_date";  //最新上传
    public static String BANGDAIPRODUCE = "/api/videos/page?size=4&code=media_type_bonday";     //邦代的产品的地址
    public static String TEACHERVIDEO = "/api/videos/page?size=4&code=media_type_bonday";
    /**
     * Keywords go right after "keywords=". Under URL rules, spaces and non-ASCII text must be
     * percent-encoded before they are appended.
     */
    public static final String SEARCHREAD = "/api/search/type/Article?keywords=";           //搜索社区文章
    public static String VEDIOCALSSIFICATION = "/api/codes/media_type/all";                 //视频的分类
    public static String VEDIO_C_SECOND = "/api/videos/page?code=";
    public static String VEDIO_DETAIL = "/api/videos/";
    public static String VEDIO_RELATED = "/api/videos/list/mainVideos/";
    /**
     * It holds the same text as ANSWERCOMMENT and ACTIVITIESCOMMENTLIST, with an open oid=.
     */
    public static String VEDIO_COMMENT = "/api/comments/page?oid=";
    /**
     * VEDIO_COMMENT_HEAD plus an id plus VEDIO_COMMENT_END ends in "?": video 7 gives
     * /api/videos/7/comments/page?, and query pairs such as page and size follow directly.
     */
    public static String VEDIO_COMMENT_HEAD = "/api/videos/";
    public static String VEDIO_COMMENT_END = "/comments/page?";
    public static String MIMXIAOSPFL = "/api/schools/all/withoutStudent";
    public static String ANSWERTAG = "/api/posts/page?code=post_question&customTag=";                   //问卷标签问答列表

    /**
     * These are plain tags for the request method, not paths.
     */
    public static String HTTP_POST = "http_post";
    public static String HTTP_GET = "http_get";
    public static final String RECODER = "recod";
    /**
     * These searches share the form /api/search/type/<Type>?keywords= with the types User,
     * Organizer, Video, Program and Question. SEARCHREAD uses Article.
     */
    public static final String SEARCHUSER = "/api/search/type/User?keywords=";
    public static final String SEARCHORGANIZER = "/api/search/type/Organizer?keywords=";
    public static final String SEARCHVEDIO = "/api/search/type/Video?keywords=";
    public static final String SEARCHACTIVITY = "/api/search/type/Program?keywords=";
    public static final String SEARCHASKANSWER = "/api/search/type/Question?keywords=";
    public static final String SEARCHORGANIZERDETAIL = "/api/organizers/";


    public static String GETUSERAGE = "/api/users/grade";                   //得到用户的年龄
    public static String AGELEVEL = "/api/codes/user_grade_type/all";    //年龄选择的接口
    public static String ENGLISHLEVEL = "/api/codes/english_level/all";    //英语的接口
    public static String ACTIVITIESTYPE = "/api/codes/joind_type/all";  //活动的类型
    public static String COURSETYPE = "/api/codes/course_type/all"; //课程类型
    public static String GPATYPE = "/api/codes/gpa_level/all";          //gpa的选择类型
    public static String UPLOADUSERDATA = "/api/users/infomation";    //上传用户数据
    public static String REPORTSUBJECT = "/api/videos/user/matching";                   //得到适配的课程
    public static String REPORTACTIVITIES = "/api/programs/user/matching";              //得到适配的活动
    public static String REPORTSCHOOL = "/api/schools/user/matching";                   //得到适配的院校
    public static String GETCANONTYPE = "/api/codes/apply_article_type/all";            //获取can上得类别
    public static String CONONLIST = "/api/articles/page?code=";                        //can上的文章
    public static String SCHOOLDETAIL = "/api/schools/";                                //院校的详情

    /******************************************                          *
     *          教练的网址部分                      *
     *                                            *
     *******************************************/

    public static String VEDIOCOMMENTHEAD = "/api/videos/";
    /**
     * VEDIOCOMMENTHEAD plus a video id plus this gives the comments path without the "/page?"
     * suffix of VEDIO_COMMENT_END.
     */
    public static String VEDIOCOMMENTEND = "/comments";


    /**
     * Page 1 and size 4 are fixed in the string. MORESUBJECT has the same code without paging.
     */
    public static String NEWESTSUBJECT = "/api/videos/page?page=1&size=4&code=media_type_adviser";        //最新
    public static String SUBJECTCATEGORY = "/api/video_lessons/video_lesson_type/tag";                   //分类
    public static String MORESUBJECT = "/api/videos/page?code=media_type_adviser";                       //更多
    /**
     * The code value goes last, after the two sort keys.
     */
    public static String CATEGORYLIST = "/api/videos/page?sortKey=layout&sortKey2=create_date&code="; //分类列表
    public static String SUBJECTTIME = "/api/video_lessons/page?eid=";                                    //年限
    public static String SUBJECTMETHOD = "/api/codes/teaching_type/all";                                //类型
    public static String SUBJECTTYPE = "/api/codes/video/all";                                            //排序方式
    public static String SUBJECTPRICERANGE = "/api/priceRanges/page";                                    //价格区域
    /**
     * The video id is appended after "videoId=".
     */
    public static String SUJECTREMINDLIST = "/api/chapters/page?videoId=";                                //在线课程的列表
    public static String SUBJECTRECORDVIDEOURL = "/api/chapters/";                               //录播的chapter的内容
    public static String UPLOADPALYRECORD = "/api/playRecords";                             //录播的上传

    /***************************************************************帮代部分**********************************************************************************/

    public static String UPDATAUPLOAD = "/api/videos/page?sortKey=layout&sortKey2=create_date";          //当前的产品的最新上传的网址
    public static String UPDATAPRODUCE = "/api/videos/page?code=media_type_bonday";                     //帮代的产品的地址
    public static String STARMORE = "/api/users/page?code=user_star_anchor";                            //当前的产品的明星主播网址
    public static String STARALL = "/api/schools/page?withStudents=true";                               //明星学校的网址
    public static String MUSICDETAIL = "/api/videos/";                                                  //精彩音频的详情的页面

    /**
     * Each ANSWER listing ends with "&", so further pairs such as page=1&size=10 are appended with
     * no extra separator.
     */
    public static String ANSWERUPDATE = "/api/posts/page?code=post_question&";
    public static String ANSWERAPPLY = "/api/posts/page?code=post_category_applying&";
    public static String ANSWERACTIVITY = "/api/posts/page?code=post_category_program&";
    public static String ANSWEREXAM = "/api/posts/page?code=post_category_examination&";
    public static String ANSWERAPLAN = "/api/posts/page?code=post_category_planning&";
    /**
     * ANSWERPUTQUESTION and SHAREBONDAY hold the same v2 path.
     */
    public static final String ANSWERPUTQUESTION = "/api/posts/postadd/v2";
    public static String ANSWERQUESION = "/api/posts/";
    public static String ANSWERCOMMENT = "/api/comments/page?oid=";                                 //评论列表的请求
    /**
     * page=1&size=1 returns a single owned post. The user id follows "uids=".
     */
    public static String MYNEWESTQUESTION = "/api/posts/page?role=owner&page=1&size=1&uids=";   //最新的问题的状态
    public static String MYQUESTIONLIST = "/api/posts/page?role=owner&uids=";   //我的都选列表
    public static String SEARCHQUESTIONFROMKEYWORDS = "/api/posts/search?keywords=";                    //根据关键字的来搜索

    public static final String SHAREBONDAY = "/api/posts/postadd/v2";               //精彩活动的分享

    public static final String SENDIDENTITYCODE = "/api/tools/sms/";
    public static final String YOUASKUSERDETAIL = "/api/users/";
    /**
     * The user id of the person asked goes after "targetUid=".
     */
    public static final String YOUASKQUESTIONDETAIL = "/api/posts/page?targetUid=";
    public static final String YOUASKWITHHEART = "/api/users/page?code=user_ama&sortKey=position";

    public static final String NEWESTACTIVITY = "/api/common/lastprograms";         //最新的活动
    /**
     * type=2 is fixed in the query, so other coupon types need a different string.
     */
    public static String COUPONLIST = "/api/coupons/mine?type=2";
    public static String EXCHANGECOUPON = "/api/coupons/";                    //优惠卷兑换
    public static final String DELETECOMMENT = "/api/comments/";

    /**
     * These order lists share type=1&role=owner and end in an open uids=. They differ in flags:
     * payStatus=0 with orderExpire=0, payStatus=1 with ing=1, and payStatus=1 with lessonExpire=1.
     */
    public static String NOPAYLIST = "/api/orders/page?type=1&role=owner&status=1&payStatus=0&orderExpire=0&uids=";
    public static String STARTINGLIST = "/api/orders/page?type=1&role=owner&status=1&payStatus=1&ing=1&uids=";
    public static String FINISHLIST = "/api/orders/page?type=1&role=owner&status=1&payStatus=1&lessonExpire=1&uids=";
    /**
     * This list uses its own recordVideoLesson path with payStatus=1, and it also ends in uids=.
     */
    public static String RECORDLIST = "/api/orders/page/recordVideoLesson?role=owner&payStatus=1&uids=";
    /**
     * An order id is appended after this prefix.
     */
    public static final String ORDER = "/api/orders/";                  //订单的退单和支付
}
