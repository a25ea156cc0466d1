/*
 * Builds requests for one server API and turns the JSON replies into the app's model objects. Each
 * method names a server module through the "m" parameter, adds its own name/value pairs (or
 * multipart parts for uploads), and hands them to the inherited sendRequest or postMultipart. It
 * then reads the reply, usually its "data" object. A single instance is kept in a static field and
 * built from the application context, so all callers share the context used for string resources
 * and device info. Many methods wrap any failure in ServiceException, while others let
 * JSONException escape or return the raw reply string for the caller to parse.
 */
package parsec.appexpert.api2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.location.BDLocation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.fragment.jiajia.ExpressionFragment;
import parsec.appexpert.fragment.jiajia.JokeFragment;
import parsec.appexpert.fragment.jiajia.VoiceJokeFragment;
import parsec.appexpert.model.AdConfig;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.Banner;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.Comment;
import parsec.appexpert.model.FriendList;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.model.MediaItem;
import parsec.appexpert.model.Promotion;
import parsec.appexpert.model.RankBoard;
import parsec.appexpert.model.Reply;
import parsec.appexpert.model.ScoreTip;
import parsec.appexpert.model.Section;
import parsec.appexpert.model.ShareContent;
import parsec.appexpert.model.TaggedList;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.model.VersionInfo;
import parsec.appexpert.utils.AesEncrypter;
import parsec.appexpert.utils.Base64Encoder;
import parsec.appexpert.utils.DeviceInfoUtils;
import parsec.appexpert.utils.PushMessage;

/**
 * Relies on the inherited sendRequest, addParam, buildMultipartEntity and postMultipart, and on
 * the inherited context field that the constructor sets. Fixed page sizes of 10 are sent wherever
 * the caller does not pass one.
 */
public final class ApiClient2 extends ApiClient
{
  /**
   * Created on the first getInstance call and never cleared here, so it lives as long as the
   * process.
   */
  private static ApiClient2 sInstance;

  /**
   * Private so that instances come only from getInstance.
   */
  private ApiClient2(Context context)
  {
    this.context = context;
  }

  /**
   * The first call stores a client built from the application context, so the shared client does
   * not keep an Activity alive. Later calls return that stored client and do not use their context
   * argument.
   */
  public static ApiClient2 getInstance(Context context)
  {
    if (sInstance == null)
       sInstance = new ApiClient2(context.getApplicationContext());
    return sInstance;
  }

  /**
   * Shared by getProfile and updateProfileStatus. Every profile field is sent under the profile
   * module exactly as given, so both callers send the same request shape; act selects what the
   * server does with it.
   */
  private String requestProfile(String act, String fid, String nickname, String avatarUrl, String signature, String bgImg)
  {
    ArrayList arraylist = new ArrayList();
    arraylist.add(new BasicNameValuePair("m", "profile"));
    arraylist.add(new BasicNameValuePair("act", act));
    arraylist.add(new BasicNameValuePair("fid", fid));
    arraylist.add(new BasicNameValuePair("nickname", nickname));
    arraylist.add(new BasicNameValuePair("avatar_url", avatarUrl));
    arraylist.add(new BasicNameValuePair("signature", signature));
    arraylist.add(new BasicNameValuePair("bg_img", bgImg));
    return super.sendRequest(arraylist, "GET");
  }

  /**
   * Fetches one page of a forum subject by hid, with qtype fixed at 3 and ten items per page.
   * getHelpAnswers reads the help array of this reply and getQuestionDetail reads its subject
   * object.
   */
  private String requestSubjectPage(String s, int i)
  {
    ArrayList arraylist = new ArrayList();
    arraylist.add(new BasicNameValuePair("m", "forum"));
    arraylist.add(new BasicNameValuePair("act", "0"));
    arraylist.add(new BasicNameValuePair("qtype", String.valueOf(3)));
    arraylist.add(new BasicNameValuePair("hid", s));
    arraylist.add(new BasicNameValuePair("p", String.valueOf(i)));
    arraylist.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
    return super.sendRequest(arraylist, "GET");
  }

  /**
   * Runs a friends-module action for one friend id and packs the reply into a single string. Any
   * failure, including an unparsable reply, is rethrown as ServiceException.
   */
  public final String sendFriendAction(String fid, String act) throws ServiceException
  {
    String msg = null;
    try
    {
        ArrayList params = new ArrayList();
        
        params.add(new BasicNameValuePair("m", "friends"));
        params.add(new BasicNameValuePair("act", act));
        params.add(new BasicNameValuePair("fid", fid));    
        String json = super.sendRequest(params, "GET");
      
  
          JSONObject jsonObject = new JSONObject(json);
          JSONObject object = jsonObject.optJSONObject("data");
          if(object != null){
            // Joins the two fields with "@": success "1" and msg "ok" give "1@ok". A missing field
            // contributes an empty string, because optString defaults to "".
            msg = object.optString("success") + "@" + object.optString("msg");
          }else{
            // A reply without a data object yields null, not an empty string.
            msg = null;
          }          
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    return msg;
  }

  /**
   * appid and pkg are each optional, and pkg is Base64-encoded before sending; appInfo itself must
   * not be null. The raw reply string is returned for the caller to parse.
   */
  public final String requestAppDetail(AppInfo appInfo)
  {
    ArrayList arraylist = new ArrayList();
    arraylist.add(new BasicNameValuePair("m", "app_detail"));
    if (!TextUtils.isEmpty(appInfo.appId))
      arraylist.add(new BasicNameValuePair("appid", appInfo.appId));
    if (!TextUtils.isEmpty(appInfo.pkg))
       arraylist.add(new BasicNameValuePair("pkg", Base64Encoder.encode(appInfo.pkg)));
    return super.sendRequest(arraylist, "GET");
  }

  /**
   * Collects unread reminders as PushMessage objects, in the order room, group, friend. Failures
   * become ServiceException.
   */
  public final ArrayList getRemindMessages() throws ServiceException
  {
    ArrayList nameValuePairs = new ArrayList();
    ArrayList<PushMessage> pushMessageLists = new ArrayList<PushMessage>();
    
    nameValuePairs.add(new BasicNameValuePair("m", "remind"));
    try {
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);
      // A reply without data throws NullPointerException here, which the catch turns into
      // ServiceException. A missing msgcnt only returns an empty list.
      JSONObject msgcnt = jsonObject.optJSONObject("data").optJSONObject("msgcnt");
      if (msgcnt != null) {
        // getJSONArray throws when the key is absent or not an array. So once msgcnt exists, it
        // must hold room, group and friend arrays, or the whole call fails.
        JSONArray roomMsgs = msgcnt.getJSONArray("room");
        PushMessage pushMessage;
        if (roomMsgs != null && roomMsgs.length() > 0) {
          for (int i = 0; i < roomMsgs.length(); i++) {
            JSONObject roomMsg = roomMsgs.getJSONObject(i);
            // The second argument tags the source: 11 for room entries, 13 for group and 15 for
            // friend. Entries for which fromPayload returns null are dropped.
            pushMessage = PushMessage.fromPayload(roomMsg, 11);
            if (pushMessage != null) {
              pushMessageLists.add(pushMessage);
            }
          }
        }
        
        JSONArray groupMsgs = msgcnt.getJSONArray("group");
        if (groupMsgs != null && groupMsgs.length() > 0) {
          for (int i = 0; i < groupMsgs.length(); i++) {
            JSONObject groupMsg = groupMsgs.getJSONObject(i);
            pushMessage = PushMessage.fromPayload(groupMsg, 13);
            if (pushMessage != null) {
              pushMessageLists.add(pushMessage);
            }
          }
        }
        
        JSONArray friendsMsgs = msgcnt.getJSONArray("friend");
        if (friendsMsgs != null && friendsMsgs.length() > 0) {
          for (int i = 0; i < friendsMsgs.length(); i++) {
            JSONObject friendMsg = friendsMsgs.getJSONObject(i);
            pushMessage = PushMessage.fromPayload(friendMsg, 15);
            if (pushMessage != null) {
              pushMessageLists.add(pushMessage);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    return pushMessageLists;
  }

  /**
   * Returns a flat list for a sectioned view. A kind-2 header labelled with playing_label comes
   * first, followed by the user's gifts or a kind-3 placeholder. Then, only when hot gifts exist,
   * a second kind-2 header and those gifts.
   */
  public final ArrayList getGiftList(int page) throws ServiceException
  {
    ArrayList<Promotion> giftLists = new ArrayList<Promotion>();
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "gifts"));
    nameValuePairs.add(new BasicNameValuePair("act", "4"));
    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(page)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
    try {
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject dataObject = jsonObject.optJSONObject("data");
      Promotion promotion;
      // The first header is added on every page, unlike getGiftNews, which adds headers only on
      // page 0. A reply without data fails here with ServiceException.
      Promotion playingGift = Promotion.create(2, dataObject.optString("playing_label"));
      giftLists.add(playingGift);
      
      JSONArray playingLists = dataObject.optJSONArray("gift");
      if (playingLists != null && playingLists.length() > 0) {
        for (int i = 0; i < playingLists.length(); i++) {
          JSONObject playingGiftObj = playingLists.optJSONObject(i);
          promotion = Promotion.parse(playingGiftObj);
          if (promotion != null) {
            giftLists.add(promotion);
          }
        }
      } else {
        // With an empty or missing gift array the section still shows one row, text taken from a
        // string resource. Example: gift [] and hot [h1] give [header, placeholder, hot header,
        // h1].
        Promotion noYourPlayingGameGiftBag = Promotion.create(3, context.getString(R.string.noYourPlayingGameGiftBag));
        giftLists.add(noYourPlayingGameGiftBag);
      }
      
      JSONArray hotLists = dataObject.optJSONArray("hot");
      if (hotLists != null && hotLists.length() > 0) {
        // The hot header is only added when there is at least one hot item, so an empty hot array
        // adds nothing.
        Promotion hotGift = Promotion.create(2, dataObject.optString("hot_label"));
        giftLists.add(hotGift);
        for (int i = 0; i < hotLists.length(); i++) {
          JSONObject hotObject = hotLists.optJSONObject(i);
          promotion = Promotion.parse(hotObject);
          if (promotion != null) {
            giftLists.add(promotion);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return giftLists;
  }

  /**
   * Lists forum questions of the given qtype, optionally narrowed by appid and by the
   * Base64-encoded pkg.
   */
  public final ArrayList getForumQuestions(int qtype, String appid, String pkg, int p) throws ServiceException
  {
    ArrayList<Reply> replies = new ArrayList<Reply>();
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "forum"));
    nameValuePairs.add(new BasicNameValuePair("act", "0"));
    nameValuePairs.add(new BasicNameValuePair("qtype", String.valueOf(qtype)));
    if (!TextUtils.isEmpty(appid))
    {
      nameValuePairs.add(new BasicNameValuePair("appid", appid));
    }
    if (!TextUtils.isEmpty(pkg))
    {
      nameValuePairs.add(new BasicNameValuePair("pkg", Base64Encoder.encode(pkg)));
    }
    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
 
    try {
      String jsonData = super.sendRequest(nameValuePairs, "GET");

      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject object = jsonObject.optJSONObject("data");
      // A reply without data throws here and surfaces as ServiceException. A missing help array
      // gives an empty list.
      JSONArray helpLists = object.optJSONArray("help");
      if (helpLists != null && helpLists.length() > 0) {
        for (int i = 0; i < helpLists.length(); i++) {
          JSONObject helpObject = helpLists.optJSONObject(i);
          Reply reply = Reply.parse(helpObject);
          if (reply != null) {
            replies.add(reply);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return replies;
  }

  /**
   * Lists users of an app (type 0) or of a group (type 1). Only the argument for the chosen type
   * is read, so the other one may be null.
   */
  public final ArrayList getAppOrGroupUsers(int type, AppInfo appInfo, ChatRoom chatRoom, int page) throws ServiceException
  {
    ArrayList<UserProfile2> userProfile2s = new ArrayList<UserProfile2>();
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("act", "0"));
    // Any other type sends only act, p and pagesize, with no module; dataObject then stays null
    // and the result is empty.
    if (type == 0) {
      nameValuePairs.add(new BasicNameValuePair("appid", appInfo.appId));
      nameValuePairs.add(new BasicNameValuePair("m", "app_users"));
    } else if(type == 1) {
      nameValuePairs.add(new BasicNameValuePair("gid", chatRoom.id));
      nameValuePairs.add(new BasicNameValuePair("m", "group_user"));
    }
    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(page)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
    try {
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);

      JSONArray dataObject = null;
      // The two modules answer differently: app users sit in data.atten_users, while for groups
      // data itself is the array.
      if (type == 0) {
        dataObject = jsonObject.optJSONObject("data").optJSONArray("atten_users");
      } else if (type == 1) {
        dataObject = jsonObject.optJSONArray("data");
      }

      if (dataObject != null && dataObject.length() > 0) {
        for (int i = 0; i < dataObject.length(); i++) {
          JSONObject dataObj = dataObject.optJSONObject(i);
          UserProfile2 userProfile2 = UserProfile2.fromJson(dataObj);
          if (userProfile2 != null) {
            userProfile2s.add(userProfile2);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return userProfile2s;
  }

  /**
   * Loads a page of voice jokes for a category. The entries are read from the array named "emoji"
   * inside data.
   */
  public final ArrayList getVoiceJokeList(String category, int p) throws ServiceException
  {
    ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "jj_voice"));
    nameValuePairs.add(new BasicNameValuePair("category", category));
    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
           
    try {

      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject object = jsonObject.optJSONObject("data");
      JSONArray emojiLists = object.optJSONArray("emoji");
      // Side effect: the server tips text is stored in a static field of VoiceJokeFragment before
      // the items are parsed. It is therefore updated even when the page holds no items.
      VoiceJokeFragment.promptText = object.optString("tips");
      if (emojiLists != null && emojiLists.length() > 0) {
        for (int i = 0; i < emojiLists.length(); i++) {
          JSONObject emojiObject = emojiLists.optJSONObject(i);
          MediaItem mediaItem = MediaItem.fromJson(emojiObject);
          if (mediaItem != null) {
            mediaItems.add(mediaItem);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return mediaItems;
  }

  /**
   * Uses the group_invite module and reads the reply as groups. JSONException and
   * ConnectTimeoutException are not wrapped here and reach the caller as they are.
   */
  public final ArrayList getGroupInvites(String opt, String gids, String fids) throws JSONException, ConnectTimeoutException
  {
    ArrayList<ChatRoom> chatRooms = new ArrayList<ChatRoom>();
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "group_invite"));
    nameValuePairs.add(new BasicNameValuePair("opt", opt));
    if (!TextUtils.isEmpty(gids))
    {
      nameValuePairs.add(new BasicNameValuePair("gid", gids));
    }
    if (!TextUtils.isEmpty(fids))
    {
      nameValuePairs.add(new BasicNameValuePair("fid", fids));
    }

    String jsonData = super.sendRequest(nameValuePairs, "GET");
    JSONObject jsonObject = new JSONObject(jsonData);
    // getJSONArray throws when data is absent or not an array, so the null check below only guards
    // a non-null value.
    JSONArray dataLists = jsonObject.getJSONArray("data");
    
    if (dataLists != null) {
      for (int i = 0; i < dataLists.length(); i++) {
        JSONObject dataObject = dataLists.optJSONObject(i);
        if (dataObject != null) {
          ChatRoom chatRoom = new ChatRoom();
          // The freshly made ChatRoom is replaced by the fromJson result, and that result is added
          // without a null check. Null elements of the array are skipped before parsing.
          chatRoom = ChatRoom.fromJson(dataObject);
          chatRooms.add(chatRoom);
        }
      }
    }
    
    return chatRooms;
  }

  /**
   * Lists the gifts of one app. Unlike requestAppDetail, appInfo may be null here, and then
   * neither appid nor pkg is sent.
   */
  public final ArrayList getAppGiftList(AppInfo appInfo, int p) throws ServiceException
  {
    ArrayList<Promotion> appGiftLists = new ArrayList<Promotion>();
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "gifts"));
    nameValuePairs.add(new BasicNameValuePair("act", "0"));
    if ((appInfo != null) && (!TextUtils.isEmpty(appInfo.appId)))
    {
      nameValuePairs.add(new BasicNameValuePair("appid", appInfo.appId));
    }
    if ((appInfo != null) && (!TextUtils.isEmpty(appInfo.pkg)))
    {
      nameValuePairs.add(new BasicNameValuePair("pkg", Base64Encoder.encode(appInfo.pkg)));
    }

    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));

    try {

      String jsonData = super.sendRequest(nameValuePairs, "GET");

      JSONObject jsonObject = new JSONObject(jsonData);

      // A reply without data throws here and becomes ServiceException; a missing gift array gives
      // an empty list.
      JSONArray dataObject = jsonObject.optJSONObject("data").optJSONArray("gift");

      if (dataObject != null && dataObject.length() > 0) {
        for (int i = 0; i < dataObject.length(); i++) {
          Promotion promotion = Promotion.parse(dataObject.optJSONObject(i));
          if (promotion != null) {
            appGiftLists.add(promotion);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return appGiftLists;
  }

  /**
   * Loads page i of answers under the question whose id is reply.id. The answers come from the
   * help array and are parsed as Comment rather than Reply.
   */
  public final List getHelpAnswers(Reply reply, int i)
    throws ServiceException
  {
    List<Comment> comments = new ArrayList<Comment>();
    try {
      String jsonData = requestSubjectPage(reply.id, i);
      JSONObject object = new JSONObject(jsonData);
      JSONObject dataObject = object.optJSONObject("data");
      JSONArray dataArray = dataObject.optJSONArray("help");
      if (dataArray != null && dataArray.length() > 0) {
        for (int j = 0; j < dataArray.length(); j++) {
          Comment comment = Comment.fromJson(dataArray.optJSONObject(j));
          if (comment != null) {
            comments.add(comment);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    return comments;
  }

  /**
   * Returns the raw data array of the caller's groups, or null when the reply has none. pkg and
   * appid are sent together, and only when appInfo is given.
   */
  public final JSONArray getGroupMyList(AppInfo appInfo, int p, int pagesize)
    throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    addParam(nameValuePairs, "m", "group_my");
    if (appInfo != null) {
      addParam(nameValuePairs, "pkg", Base64Encoder.encode(appInfo.pkg));
      addParam(nameValuePairs, "appid", appInfo.appId);
    }
    addParam(nameValuePairs, "p", String.valueOf(p));
    addParam(nameValuePairs, "pagesize", String.valueOf(pagesize));
    
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    
    JSONObject jsonObject = new JSONObject(jsonData);
    return jsonObject.optJSONArray("data");
  }

  /**
   * Picks the chat kind from the runtime type of tag: an AppInfo gives chattype 1 by pkg, a
   * ChatRoom chattype 2 by gid, and a UserProfile2 chattype 3 by fid. Any other tag, including
   * null, sends only m and online.
   */
  public final JSONObject getChatInfo(Object tag, String msg) throws JSONException
  {
    
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "chat"));
    if ((tag instanceof AppInfo)) {
      AppInfo appInfo = (AppInfo)tag;
      nameValuePairs.add(new BasicNameValuePair("pkg", Base64Encoder.encode(appInfo.pkg)));
      nameValuePairs.add(new BasicNameValuePair("chattype", String.valueOf(1)));
    } else if ((tag instanceof ChatRoom)) {
      ChatRoom chatRoom = (ChatRoom)tag;
      nameValuePairs.add(new BasicNameValuePair("gid", chatRoom.id));
      nameValuePairs.add(new BasicNameValuePair("chattype", String.valueOf(2)));      
    } else if((tag instanceof UserProfile2)){
      UserProfile2 profile = (UserProfile2)tag;
      nameValuePairs.add(new BasicNameValuePair("fid", profile.accountId));
      nameValuePairs.add(new BasicNameValuePair("chattype", String.valueOf(3)));            
    }
    
    nameValuePairs.add(new BasicNameValuePair("online", msg));
    
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    
    // getJSONObject throws JSONException when data is missing, so callers always get a non-null
    // object or an exception.
    JSONObject object = new JSONObject(jsonData).getJSONObject("data");
    return object;
  }

  /**
   * Deletes a group by id and returns the whole reply, not just its data object, so the caller
   * checks the result itself.
   */
  public final JSONObject removeGroup(ChatRoom chatRoom) throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    addParam(nameValuePairs, "m", "group_rm");
    addParam(nameValuePairs, "gid", chatRoom.id);
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    return new JSONObject(jsonData);
  }
  
  /**
   * Sends a third-party token to the login_3rd module by POST. It returns the parsed login account
   * on result "1", an account flagged -99 on a server error message, and otherwise null.
   */
  public final Account loginThirdParty(Account account) throws ServiceException
  {
    Account account2 = null;

    try {
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "login_3rd"));
      nameValuePairs.add(new BasicNameValuePair("access_token", account.token));
      nameValuePairs.add(new BasicNameValuePair("ptype", account.pType));
      // Account fields are reused for other values: province carries the expiry time and signature
      // carries the openid.
      nameValuePairs.add(new BasicNameValuePair("expire_time", account.province));
      nameValuePairs.add(new BasicNameValuePair("openid", account.signature));
      
      if (!TextUtils.isEmpty(account.tortavioUserinfo)) {
        nameValuePairs.add(new BasicNameValuePair("udetail", account.tortavioUserinfo));
      }

      String jsonData = super.sendRequest(nameValuePairs, "POST");
      // The reply is parsed twice, once for result and once for data; both reads see the same
      // string.
      String result = new JSONObject(jsonData).optString("result");
      JSONObject data = new JSONObject(jsonData).optJSONObject("data");
      
      if ((result != null) && (result.equals(String.valueOf(1)))) {
        // Account.parse receives data.login, which is null when that key is absent; a missing data
        // object throws and becomes ServiceException.
        account2 = Account.parse(data.optJSONObject("login"));
      } else {
        JSONObject error = data.optJSONObject("error");
        
        // a rejected login comes back as an account flagged -99 carrying the server message
        if ((error != null) && (!TextUtils.isEmpty(error.optString("msg")))) {
          account2 = new Account();
          account2.flags = -99;
          // The server message travels in the city field. A caller tells this case apart from a
          // real login by flags == -99.
          account2.city = error.optString("msg");
        }
      }
      
      return account2;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
  }
  
  /**
   * Logs in with email and password, or with only auto=1 when auto is "1". The outcome is decoded
   * exactly as in loginThirdParty.
   */
  public final Account login(Account account, String auto) throws ServiceException
  {
    Account account2 = null;

    try {
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "login"));
      // an auto login sends no credentials
      if ((TextUtils.isEmpty(auto)) || (!auto.equals(String.valueOf(1)))) {
	      nameValuePairs.add(new BasicNameValuePair("email", account.email));
	      nameValuePairs.add(new BasicNameValuePair("password", account.password));
	      // The coopwd field is added only while AppConfig.featureLocked is true.
	      if(AppConfig.featureLocked) {
	        nameValuePairs.add(new BasicNameValuePair("coopwd", account.coopPassword));    
	      }
	    } else {
	      // Any auto value other than "1", including null or empty, takes the credential branch
	      // above.
	      nameValuePairs.add(new BasicNameValuePair("auto", String.valueOf(1)));
	    }

      String jsonData = super.sendRequest(nameValuePairs, "POST");
      String result = new JSONObject(jsonData).optString("result");
      JSONObject data = new JSONObject(jsonData).optJSONObject("data");
      
      // A null return means the login failed without a server message; -99 in flags means it
      // failed with one.
      if ((result != null) && (result.equals(String.valueOf(1)))) {
        account2 = Account.parse(data.optJSONObject("login"));
      } else {
        JSONObject error = data.optJSONObject("error");
        
        if ((error != null) && (!TextUtils.isEmpty(error.optString("msg")))) {
          account2 = new Account();
          account2.flags = -99;
          account2.city = error.optString("msg");
        }
      }
      
      return account2;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
  }

  /**
   * Posts a new forum question as multipart data. answer is 0 here and 1 in submitAnswer, and the
   * package is Base64-encoded.
   */
  public final Reply submitQuestion(Reply reply) throws ServiceException {
    String jsonData = null;
    try {
      ProgressEntity multipartEntity = buildMultipartEntity(context, (ProgressListener) null);
      multipartEntity.addPart("m", new StringBody("forum"));
      multipartEntity.addPart("act", new StringBody(String.valueOf(1)));
      multipartEntity.addPart("pkg", new StringBody(Base64Encoder.encode(reply.packageName)));
      multipartEntity.addPart("answer", new StringBody(String.valueOf(0)));
      // Only the content part is given an explicit UTF-8 charset; the other text parts use
      // StringBody's default charset.
      multipartEntity.addPart("content", new StringBody(reply.content, Charset.forName("UTF-8")));
      
      File file = null;
      // The photo part is attached only when photoPath is set. The file is not checked for
      // existence here.
      if(!TextUtils.isEmpty(reply.photoPath)) {
        file = new File(reply.photoPath);
        multipartEntity.addPart("photo", new FileBody(file));
      }
      
      jsonData = postMultipart(multipartEntity);
      // getJSONObject throws when data is missing, and that JSONException becomes
      // ServiceException.
      JSONObject jsonObject = new JSONObject(jsonData).getJSONObject("data");
      if(jsonObject != null){
        JSONObject object = jsonObject.optJSONObject("help");
        if(object != null){
          // The passed reply is replaced by the server's parsed question. When data.help is
          // missing, the original reply object comes back unchanged.
          reply = Reply.parse(object.optJSONObject("question"));
        }
      }
      
      return reply;

    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      throw new ServiceException(e);
    } catch (JSONException e) {
      throw new ServiceException(e);
    }
  }

  /**
   * Reports a share to the share_3rd module and returns the score tip from data.user, or null when
   * the reply has none.
   */
  public final ScoreTip shareThirdParty(String shareType, String appId, String guildId, String pType) throws ServiceException
  {
    ScoreTip scoreTip = null;

    try {
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "share_3rd"));
      nameValuePairs.add(new BasicNameValuePair("share_type", shareType));
      nameValuePairs.add(new BasicNameValuePair("ptype", pType));
      nameValuePairs.add(new BasicNameValuePair("appid", appId));
      nameValuePairs.add(new BasicNameValuePair("gid", guildId));

      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject data = jsonObject.optJSONObject("data");
      if (data != null) {
        JSONObject userObj = data.optJSONObject("user");
        if (userObj != null) {
          scoreTip = ScoreTip.parse(userObj);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }

    return scoreTip;
  }

  /**
   * Runs a profile request and parses data.profile. It returns null when data is missing, and
   * whatever UserProfile2.fromJson yields for a missing profile.
   */
  public final UserProfile2 getProfile(String act, String fid, String nickname, 
      String avatarUrl, String signature, String bgImg)
    throws ServiceException
  {
    UserProfile2 userProfile2 = null;
    try {
      String jsonData = requestProfile(act, fid, nickname, avatarUrl, signature, bgImg);
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject dataObject = jsonObject.optJSONObject("data");
      if (dataObject != null) {
        userProfile2 = UserProfile2.fromJson(dataObject.optJSONObject("profile"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    return userProfile2;
  }

  /**
   * Posts an answer to the question whose id is comment.id, sent as hid. Text, duration, photo and
   * voice are optional parts.
   */
  public final Comment submitAnswer(Comment comment)
    throws ServiceException
  {
    String jsonData = null;
    try {
      ProgressEntity multipartEntity = buildMultipartEntity(context, (ProgressListener) null);
      multipartEntity.addPart("m", new StringBody("forum"));
      multipartEntity.addPart("act", new StringBody(String.valueOf(1)));
      multipartEntity.addPart("hid", new StringBody(comment.id));
      multipartEntity.addPart("answer", new StringBody(String.valueOf(1)));
      File imgFile, audioFile;
      
      if(!TextUtils.isEmpty(comment.content)) {
        multipartEntity.addPart("content", new StringBody(comment.content, Charset.forName("UTF-8")));    
      }
      
      if(!TextUtils.isEmpty(comment.voice)) {
        // duration is tied to the voice path, not to the duration value, so it is sent only when a
        // voice file accompanies it.
        multipartEntity.addPart("duration", new StringBody(String.valueOf(comment.duration)));    
      }
      
      if(!TextUtils.isEmpty(comment.pic)) {
        imgFile = new File(comment.pic);
        multipartEntity.addPart("photo", new FileBody(imgFile));
      }
      
      // The voice file is read from the local path stored in comment.voice.
      if(!TextUtils.isEmpty(comment.voice)) {
        audioFile = new File(comment.voice);
        multipartEntity.addPart("voice", new FileBody(audioFile));         
      }

      jsonData = postMultipart(multipartEntity);
      JSONObject jsonObject = new JSONObject(jsonData);
      // getJSONObject throws when data is missing, which ends in ServiceException.
      JSONObject dataObject = jsonObject.getJSONObject("data");
      String cmtAudio;
      if(dataObject != null){
        JSONObject object = dataObject.optJSONObject("help");
        if(object != null) {
          // the server reply has no local voice path, keep the one just uploaded
          cmtAudio = comment.voice;
          // The comment returned is the server's answer, not the one passed in, except that voice
          // keeps the local path.
          comment = Comment.fromJson(object.optJSONObject("answer"));
          comment.voice = cmtAudio;
        }
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      throw new ServiceException(e);
    } catch (JSONException e) {
      throw new ServiceException(e);
    }
    
    return comment;
  }

  /**
   * Fetches one page of users under tortavio_fans, with action sent as type. The message object
   * becomes the list's tag as a RankBoard, and the users become the elements.
   */
  public final TaggedList getTortavioFans(int action, int p, String fids, String fidsTime) throws ServiceException
  {
    TaggedList taggedList = new TaggedList();

    try{
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "tortavio_fans"));
      nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(action)));
      nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
      nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
      nameValuePairs.add(new BasicNameValuePair("fids", fids));
      nameValuePairs.add(new BasicNameValuePair("fids_time", fidsTime));
      
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);
      // A reply without data throws at the next line and surfaces as ServiceException.
      JSONObject object = jsonObject.optJSONObject("data");
      taggedList.setTag(RankBoard.parse(object.optJSONObject("message")));
      JSONArray users = object.optJSONArray("users");
      // optJSONArray returns null when users is missing, so this loop throws and the call ends in
      // ServiceException.
      for (int i = 0; i < users.length(); i++) {
        JSONObject usersObj = users.optJSONObject(i);
        UserProfile userProfile = UserProfile.parseProfile(usersObj);
        if (userProfile != null) {
          taggedList.add(userProfile);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return taggedList;
  }

  /**
   * Same shape as getTortavioFans for the tortavio_morror module, with refresh_time added only
   * when refreshTime is non-empty.
   */
  public final TaggedList getTortavioMirror(String refreshTime, int p, String fids, String fidsTime) throws ServiceException
  {
    TaggedList taggedList = null;

    try{
      // The list is created inside the try, so a failure never returns a half-built list; it
      // throws instead.
      taggedList = new TaggedList();

      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "tortavio_morror"));
      nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
      nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
      nameValuePairs.add(new BasicNameValuePair("fids", fids));
      nameValuePairs.add(new BasicNameValuePair("fids_time", fidsTime));
      if (!TextUtils.isEmpty(refreshTime)) {
        nameValuePairs.add(new BasicNameValuePair("refresh_time", refreshTime));
      }
      
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject object = jsonObject.optJSONObject("data");
      
      UserProfile userProfile;
      taggedList.setTag(RankBoard.parse(object.optJSONObject("message"))); 
      // As in getTortavioFans, a missing "users" array fails the whole call.
      JSONArray users = object.optJSONArray("users");
      for (int i = 0; i < users.length(); i++) {
        JSONObject usersObj = users.optJSONObject(i);
        userProfile = UserProfile.parseProfile(usersObj);
        if (userProfile != null) {
          taggedList.add(userProfile);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return taggedList;
  }

  /**
   * Only builds the upload body for a chat attachment and does not send it; the caller posts the
   * entity. The listener is handed to buildMultipartEntity.
   */
  public final ProgressEntity buildTransRequest(ChatMessage chatMessage, ProgressListener listener)
    throws ServiceException
  {
    ProgressEntity multipartEntity = null;
    try {
      multipartEntity = buildMultipartEntity(context, listener);
      multipartEntity.addPart("m", new StringBody("trans"));
      multipartEntity.addPart("act", new StringBody(String.valueOf(1)));
      // transid is the chat message id.
      multipartEntity.addPart("transid", new StringBody(chatMessage.getMsgId()));
      
      // localUrl must parse to a URI with a path. The file is wrapped only for types 2 and 4.
      File file = new File(Uri.parse(chatMessage.localUrl).getPath());
      
      // The server code differs from the local one: local type 2 (photo) is sent as trans_type 2,
      // while local type 4 (voice) is sent as trans_type 1 with its duration. Other types get only
      // m, act and transid.
      if (chatMessage.type == 2) {
        multipartEntity.addPart("trans_type", new StringBody(String.valueOf(2)));
        multipartEntity.addPart("photo", new FileBody(file));
      } else if (chatMessage.type == 4) {
        multipartEntity.addPart("trans_type", new StringBody(String.valueOf(1)));
        multipartEntity.addPart("duration", new StringBody(String.valueOf(chatMessage.duration)));
        multipartEntity.addPart("voice", new FileBody(file));
      } 
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return multipartEntity;
  }

  /**
   * Records a share of a joke item. It returns data.jj_st, which is false when that key is missing
   * or not a boolean.
   */
  public final boolean reportShareStat(int contentType, String itemId) throws JSONException, ConnectTimeoutException
  {
    boolean result = false;
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "jj_st"));
    // contentType 4 marks a text joke, 1 an emoji, 2 a voice joke. Any other value sends only "m".
    switch(contentType) {
      case 4:  
    	nameValuePairs.add(new BasicNameValuePair("jj_m", "jj_duan"));
        // String.valueOf on a String yields the same text; for a null itemId it yields "null".
        nameValuePairs.add(new BasicNameValuePair("jj_id", String.valueOf(itemId)));
        break;
       
      case 1:
        nameValuePairs.add(new BasicNameValuePair("jj_m", "jj_emoji"));
        nameValuePairs.add(new BasicNameValuePair("jj_id", String.valueOf(itemId)));
    	break;
    	
      case 2:
        nameValuePairs.add(new BasicNameValuePair("jj_m", "jj_voice"));
        nameValuePairs.add(new BasicNameValuePair("jj_id", String.valueOf(itemId)));

      default:
          break;    	
    }
    
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    // A reply without data throws NullPointerException here, because this method has no catch.
    result = new JSONObject(jsonData).optJSONObject("data").optBoolean("jj_st");

    return result;
  };

  /**
   * Sends the fields of a Baidu location fix, and returns true once sendRequest returns, without
   * reading the reply.
   */
  public final boolean reportLocation(BDLocation bdLocation) throws ConnectTimeoutException, JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "location"));
    // Latitude, longitude and radius are numbers turned into text with String.valueOf. Address
    // parts and time are passed as the location object returns them.
    nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(bdLocation.getLatitude())));
    nameValuePairs.add(new BasicNameValuePair("lon", String.valueOf(bdLocation.getLongitude())));
    nameValuePairs.add(new BasicNameValuePair("radius", String.valueOf(bdLocation.getRadius())));
    nameValuePairs.add(new BasicNameValuePair("province", bdLocation.getProvince()));
    nameValuePairs.add(new BasicNameValuePair("city", bdLocation.getCity()));
    nameValuePairs.add(new BasicNameValuePair("district", bdLocation.getDistrict()));
    nameValuePairs.add(new BasicNameValuePair("address", bdLocation.getAddrStr()));
    nameValuePairs.add(new BasicNameValuePair("ctime", bdLocation.getTime()));
    
    super.sendRequest(nameValuePairs, "GET");
    return true;
  };

  /**
   * Returns the raw reply of game_search_kw for the caller to parse.
   */
  public final String getGameSearchKeywords()
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "game_search_kw"));
    return super.sendRequest(nameValuePairs, "GET");
  }

  /**
   * Runs a profile request and reduces the reply to text. It returns "1" on success, the server
   * error message when one is given, and otherwise "0".
   */
  public final String updateProfileStatus(String act, String fid, String nickname, String avatarUrl, 
      String signature, String bgImg)
    throws ServiceException
  {
    String result = null;
      try {
      String jsonData = requestProfile(act, fid, nickname, avatarUrl, signature, bgImg);
      // Only a result of exactly "1" counts as success; a missing result becomes "0".
      result = (new JSONObject(jsonData).optString("result").equals(String.valueOf(1))) 
          ? String.valueOf(1) 
          : String.valueOf(0);
  
        if (TextUtils.equals(result, String.valueOf(0))) {
          // On failure the reply must carry data, or this throws and becomes ServiceException.
          // Example: result "0" with data.error.msg "taken" returns "taken".
          JSONObject object = new JSONObject(jsonData).optJSONObject("data").optJSONObject("error");
          if (object != null && !TextUtils.isEmpty(object.optString("msg"))) {
            result = object.optString("msg");
          }
        }
      } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    return result;
  }

  /**
   * Builds the news list with headers only on the first page, so later pages append cleanly below
   * page 0.
   */
  public final ArrayList getGiftNews(int Page) throws ServiceException
  {
    ArrayList<Banner> bannerLists = new ArrayList<Banner>();
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "gift_news"));
    nameValuePairs.add(new BasicNameValuePair("act", "4"));
    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(Page)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
  
    try {
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject object = jsonObject.optJSONObject("data");
      JSONArray newsLists = object.optJSONArray("news");
      if (newsLists != null && newsLists.length() > 0) {
        // Example: page 0 with three news items gives [news_label header, n1, n2, n3], while page
        // 1 with three gives just [n1, n2, n3].
        if (Page == 0) {
          Banner newsBanner = Banner.of(2, object.optString("news_label"));
          bannerLists.add(newsBanner);
        }
        Banner banner;
        for (int i = 0; i < newsLists.length(); i++) {
          JSONObject newsObject = newsLists.optJSONObject(i);
          banner = Banner.fromJson(newsObject);
          if (banner != null) {
            bannerLists.add(banner);
          }
        }
      } else if (Page == 0) {
        Banner gameInformation = Banner.of(2, context.getString(R.string.GameInformation));
        bannerLists.add(gameInformation);
        Banner noGameInformation = Banner.of(3, context.getString(R.string.NoGameInformation));
        bannerLists.add(noGameInformation);
        
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return bannerLists;
  }

  /**
   * Sends the same group_invite request as getGroupInvites and sendGroupInvite, but reads the
   * reply as users. JSONException is not wrapped.
   */
  public final ArrayList getInviteFriends(String opt, String gids, String fids) throws JSONException
  {
    ArrayList<UserProfile2> userProfile2s = new ArrayList<UserProfile2>();
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "group_invite"));
    nameValuePairs.add(new BasicNameValuePair("opt", opt));
    if (!TextUtils.isEmpty(gids)) {
      nameValuePairs.add(new BasicNameValuePair("gid", gids));
    }
    if (!TextUtils.isEmpty(fids)) {
      nameValuePairs.add(new BasicNameValuePair("fid", fids));
    }
    
    UserProfile2 userProfile2;
    JSONObject dataObj;
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    JSONObject jsonObject = new JSONObject(jsonData);
    // getJSONArray throws when data is absent, so an empty list means the server sent an empty
    // array.
    JSONArray dataLists = jsonObject.getJSONArray("data");
    if (dataLists != null) {
      for (int i = 0; i < dataLists.length(); i++) {
        dataObj = dataLists.optJSONObject(i);
        if (dataObj != null) {
          userProfile2 = new UserProfile2();
          // The new UserProfile2 is replaced by the fromJson result, which is added without a null
          // check.
          userProfile2 = UserProfile2.fromJson(dataObj);
          userProfile2s.add(userProfile2);
        }
      }
    }
    
    return userProfile2s;    
  }

  /**
   * Searches games by keyword and returns the raw data array. getJSONArray throws JSONException
   * when data is missing.
   */
  public final JSONArray searchGames(String kw, int p) throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "game_search"));
    nameValuePairs.add(new BasicNameValuePair("kw", kw));
    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    JSONObject jsonObject = new JSONObject(jsonData);
    
    JSONArray dataLists = jsonObject.getJSONArray("data");

    return dataLists;
  }

  /**
   * Lists groups for an app; unlike getGroupMyList, appInfo is required here. It returns null when
   * data is absent.
   */
  public final JSONArray getGroupList(AppInfo appInfo, int p, int pagesize)
    throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    addParam(nameValuePairs, "m", "group_ls");
    addParam(nameValuePairs, "pkg", Base64Encoder.encode(appInfo.pkg));
    addParam(nameValuePairs, "appid", appInfo.appId);
    addParam(nameValuePairs, "p", String.valueOf(p));
    addParam(nameValuePairs, "pagesize", String.valueOf(pagesize));
    
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    
    return new JSONObject(jsonData).optJSONArray("data");
  }

  /**
   * Joins a group by id and returns the whole reply object.
   */
  public final JSONObject joinGroup(ChatRoom chatRoom) throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    addParam(nameValuePairs, "m", "group_join");
    addParam(nameValuePairs, "gid", chatRoom.id);
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    return new JSONObject(jsonData);
  }

  /**
   * Uses the same field reuse as loginThirdParty (province as expiry time, signature as openid)
   * with act 1 on the authorize module. The reply is not read, and the given account comes back
   * unchanged.
   */
  public final Account authorizeThirdParty(Account account) throws ServiceException
  {
    try {
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "authorize"));
      nameValuePairs.add(new BasicNameValuePair("act", "1"));
      nameValuePairs.add(new BasicNameValuePair("access_token", account.token));
      nameValuePairs.add(new BasicNameValuePair("ptype", account.pType));
      nameValuePairs.add(new BasicNameValuePair("expire_time", account.province));
      nameValuePairs.add(new BasicNameValuePair("openid", account.signature));
      
      if (!TextUtils.isEmpty(account.tortavioUserinfo)) {
        nameValuePairs.add(new BasicNameValuePair("udetail", account.tortavioUserinfo));
      }
      
      super.sendRequest(nameValuePairs, "POST");
      return account;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
  }

  /**
   * Fetches app_users_morror. The caller's own entry, my_morror, becomes the tag and users_morror
   * fills the list.
   */
  public final TaggedList getAppUsersMirror(AppInfo appInfo, int Page) throws ServiceException
  {
    TaggedList taggedList = new TaggedList();
    try{
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "app_users_morror"));
      nameValuePairs.add(new BasicNameValuePair("act", "0"));
      
      if (!TextUtils.isEmpty(appInfo.appId)) {
        nameValuePairs.add(new BasicNameValuePair("appid", appInfo.appId));
      }
      
      if (!TextUtils.isEmpty(appInfo.pkg)) {
        nameValuePairs.add(new BasicNameValuePair("pkg", Base64Encoder.encode(appInfo.pkg)));
      }
      
      nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(Page)));
      nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
      
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      

      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject object = jsonObject.optJSONObject("data");

      // Parsing my_morror has its own catch, so a bad entry there is only logged and the user list
      // is still filled.
      try {
        JSONObject morrorObj = object.optJSONObject("my_morror");
        if (morrorObj != null) {
          UserProfile2 userProfile2 = UserProfile2.fromJson(morrorObj);
          if (userProfile2 != null) {
            taggedList.setTag(userProfile2);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
        UserProfile2 userProfile;
      // A reply without data makes this line throw, after the inner catch has swallowed the first
      // failure; the outer catch then turns it into ServiceException.
      JSONArray usersMorrors = object.optJSONArray("users_morror");
      if (usersMorrors != null && usersMorrors.length() > 0) {
        for (int i = 0; i < usersMorrors.length(); i++) {
          JSONObject usersMorrorsObj = usersMorrors.optJSONObject(i);
          userProfile = UserProfile2.fromJson(usersMorrorsObj);
          if (userProfile != null) {
            taggedList.add(userProfile);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return taggedList;    
  }

  /**
   * Sends appId as "appid" to the love_app module and always returns true; the response is not
   * read.
   */
  public final boolean likeApp(final String appId)
  {
    ArrayList nameValuePairs = new ArrayList();
    
    nameValuePairs.add(new BasicNameValuePair("m", "love_app"));
    nameValuePairs.add(new BasicNameValuePair("appid", appId));
    super.sendRequest(nameValuePairs, "GET");
    
    return true;
}

  /**
   * Returns the raw common_types reply for the caller to parse.
   */
  public final String getCommonTypes()
  { 
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "common_types"));
    return super.sendRequest(nameValuePairs, "GET");
  }

  /**
   * Sends the group_invite request and returns its raw reply, for callers that need neither groups
   * nor users from it.
   */
  public final String sendGroupInvite(String opt, String gids, String fids)
  {   
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "group_invite"));
    nameValuePairs.add(new BasicNameValuePair("opt", opt));
    if (!TextUtils.isEmpty(gids)) {
      nameValuePairs.add(new BasicNameValuePair("gid", gids));
    }
    if (!TextUtils.isEmpty(fids)) {
      nameValuePairs.add(new BasicNameValuePair("fid", fids));
    }

    String jsonData = super.sendRequest(nameValuePairs, "GET");

    return jsonData;
  }

  /**
   * Returns the raw data array of recommended games of a type. getJSONArray throws JSONException
   * when it is missing.
   */
  public final JSONArray getRecommendedGames(String type, int p) throws JSONException
  {
    JSONArray jsonArray;
    
      jsonArray = null;
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "game_recommend"));
      nameValuePairs.add(new BasicNameValuePair("type", type));
      nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
      nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
      
      
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      jsonArray = new JSONObject(jsonData).getJSONArray("data");
    
    return jsonArray;
  }

  /**
   * Leaves a group by id and returns the whole reply.
   */
  public final JSONObject quitGroup(ChatRoom chatRoom) throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    addParam(nameValuePairs, "m", "group_quit");
    addParam(nameValuePairs, "gid", chatRoom.id);
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    return new JSONObject(jsonData);
  }

  /**
   * Sends require as first, with type fixed at 1. It returns true once sendRequest returns; the
   * reply is not read, and failures become ServiceException.
   */
  public final boolean setTortavioMirrorTop(int require) throws ServiceException
  {
    boolean mirrorTop = false;
    try{
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "tortavio_morror_top"));
      nameValuePairs.add(new BasicNameValuePair("first", String.valueOf(require)));
      nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
      
      super.sendRequest(nameValuePairs, "GET");
      mirrorTop = true;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    return mirrorTop;
  }

  /**
   * act 1 registers the token and act 2, in unregisterDeviceToken, removes it. Both return true
   * without reading the reply.
   */
  public final boolean registerDeviceToken(String deviceToken)
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "device_token"));
    nameValuePairs.add(new BasicNameValuePair("act", "1"));
    nameValuePairs.add(new BasicNameValuePair("device_token", deviceToken));
    super.sendRequest(nameValuePairs, "GET");
    
    return true;
  }

  /**
   * Returns data.g_common_md5, or an empty string when that key is missing. A reply without data
   * becomes ServiceException.
   */
  public final String getCommonMd5() throws ServiceException
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "g_common_md5"));
    String md5 = null;
    
    try {
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      md5 = new JSONObject(jsonData).optJSONObject("data").optString("g_common_md5");
      
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return md5;
  }

  /**
   * Searches groups by keyword. getJSONArray throws when data is missing.
   */
  public final JSONArray searchGroups(String kw, int p) throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "group_search"));
    nameValuePairs.add(new BasicNameValuePair("kw", kw));
    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    JSONObject jsonObject = new JSONObject(jsonData);
    
    JSONArray dataLists = jsonObject.getJSONArray("data");

    return dataLists;
  }

  /**
   * The create branch (act 1) may send the game's appid and Base64-encoded pkg. The update branch
   * (act 3) sends gid and flag_private but no game fields. Both send game_ver when extras is set.
   */
  public final JSONObject saveGroup(ChatRoom chatRoom) throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "group_save"));
    // a group without an id is created, otherwise it is updated
    if (TextUtils.isEmpty(chatRoom.id)) {
      addParam(nameValuePairs, "act", String.valueOf(1));
      addParam(nameValuePairs, "name", chatRoom.name);
      addParam(nameValuePairs, "description", chatRoom.description);
      addParam(nameValuePairs, "avatar", chatRoom.avatar);
      addParam(nameValuePairs, "background", chatRoom.background);
      if (chatRoom.game != null) {
        addParam(nameValuePairs, "appid", chatRoom.game.appId);
        addParam(nameValuePairs, "pkg", Base64Encoder.encode(chatRoom.game.pkg));
      }
      if(chatRoom.extras != null) {
        addParam(nameValuePairs, "game_ver", chatRoom.extras.versionName);
      }
    } else {
      addParam(nameValuePairs, "act", String.valueOf(3));
      addParam(nameValuePairs, "gid", chatRoom.id);
      addParam(nameValuePairs, "name", chatRoom.name);
      addParam(nameValuePairs, "description", chatRoom.description);
      addParam(nameValuePairs, "avatar", chatRoom.avatar);
      addParam(nameValuePairs, "background", chatRoom.background);
      addParam(nameValuePairs, "flag_private", chatRoom.flagPrivate);
      if(chatRoom.extras != null) {
        addParam(nameValuePairs, "game_ver", chatRoom.extras.versionName);
      }
    }
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    // getJSONObject throws when data is missing, so the caller gets data or an exception.
    JSONObject jsonObject = new JSONObject(jsonData).getJSONObject("data");
    return jsonObject;
  }


  /**
   * Reads page 0 of the subject and parses its subject object as the question. It returns null
   * when subject is missing; a reply without data becomes ServiceException.
   */
  public final Reply getQuestionDetail(String hid) throws ServiceException {
    Reply reply = null;
    try {
      String jsonData = requestSubjectPage(hid, 0);
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject dataObject = jsonObject.optJSONObject("data");
      JSONObject object = dataObject.optJSONObject("subject");
      if (object != null) {
        reply = Reply.parse(object);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    return reply;
  }

  /**
   * checkin and bp return their raw replies; only bp is sent by POST.
   */
  public final String checkIn()
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "checkin"));
    return super.sendRequest(nameValuePairs, "GET");
  }

  public final String reportBp(String bp)
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "bp"));
    nameValuePairs.add(new BasicNameValuePair("bp", bp));
    return super.sendRequest(nameValuePairs, "POST");
  }

  /**
   * Loads text jokes for a category. Failures are not wrapped: an unparsable reply throws
   * JSONException, and a reply without data or duan throws NullPointerException.
   */
  public final ArrayList getJokeDuan(String category, int p) throws JSONException
  {
    ArrayList<Section> resultList = new ArrayList<Section>();
    ArrayList nameValuePairs = new ArrayList();

    nameValuePairs.add(new BasicNameValuePair("m", "jj_duan"));
    nameValuePairs.add(new BasicNameValuePair("category", category));
    nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
    nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));

    Section section;

    String jsonData = super.sendRequest(nameValuePairs, "GET");
    JSONObject jsonObject = new JSONObject(jsonData).optJSONObject("data");
    JSONArray duanLists = jsonObject.optJSONArray("duan");
    // The tips text goes into a static field of JokeFragment before the items are parsed.
    JokeFragment.promptText = jsonObject.optString("tips");
    int count = duanLists.length();
    for(int i=0; i<count; i++){
      section = Section.fromJson(duanLists.optJSONObject(i));
      if (section != null) {
        resultList.add(section);
      }
    }

    return resultList;
  }

  /**
   * Posts device info and a package name to the app module and returns the raw reply. Unlike most
   * methods here, pkg is sent without Base64 encoding.
   */
  public final String getAppRecommend(String pkg)
  {
    String jsonData = null;
    String mb = DeviceInfoUtils.getDeviceInfo(context).toString();
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "app"));
    // device info is sent encrypted
    nameValuePairs.add(new BasicNameValuePair("mb", AesEncrypter.encrypt(mb, "REPLACE_WITH_KEY")));
    nameValuePairs.add(new BasicNameValuePair("pkg", pkg));
    // Fixed flags: hotapp 1, myapp 1, appdetail 0, cf 1.
    nameValuePairs.add(new BasicNameValuePair("hotapp", String.valueOf(1)));
    nameValuePairs.add(new BasicNameValuePair("myapp", String.valueOf(1)));
    nameValuePairs.add(new BasicNameValuePair("appdetail", String.valueOf(0)));
    nameValuePairs.add(new BasicNameValuePair("cf", String.valueOf(1)));
    
    jsonData = super.sendRequest(nameValuePairs, "POST");
    return jsonData;
  }

  /**
   * Maps each emoji entry straight into a LabeledValue without a model parser. The tips text goes
   * into a static field of ExpressionFragment.
   */
  public final ArrayList getEmojiList(String category, int p) throws JSONException
  {
    JSONObject object = null;
    ArrayList<LabeledValue> resultList = new ArrayList<LabeledValue>();
    ArrayList nameValuePairs = new ArrayList();
    
      
      nameValuePairs.add(new BasicNameValuePair("m", "jj_emoji"));
      nameValuePairs.add(new BasicNameValuePair("category", category));
      nameValuePairs.add(new BasicNameValuePair("p", String.valueOf(p)));
      nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
      JSONArray emojiLists = null;

      String jsonData = super.sendRequest(nameValuePairs, "GET");
      object = new JSONObject(jsonData).optJSONObject("data");
      emojiLists = object.optJSONArray("emoji");
      ExpressionFragment.promptText = object.optString("tips");
      
      LabeledValue labeledValue;
      int count = emojiLists.length();
      for(int i=0; i<count; i++){
        // A null element of the array makes the next line throw, and this method does not catch
        // it.
        JSONObject emojiObject = emojiLists.optJSONObject(i);
        labeledValue = new LabeledValue();
        // The field mapping is label=id, value=type_id, icon=thumb, hint=url and extra=prov_name.
        // Missing keys become empty strings.
        labeledValue.label = emojiObject.optString("id");
        labeledValue.value = emojiObject.optString("type_id");
        labeledValue.icon = emojiObject.optString("thumb");
        labeledValue.hint = emojiObject.optString("url");
        labeledValue.extra = emojiObject.optString("prov_name");
        resultList.add(labeledValue);
      }

    
    return resultList;
  }

  /**
   * Returns data from the dailysign reply; getJSONObject throws when it is missing.
   */
  public final JSONObject dailySign() throws JSONException
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "dailysign"));
    String jsonData = super.sendRequest(nameValuePairs, "GET");
    JSONObject jsonObject = new JSONObject(jsonData).getJSONObject("data");
    
    return jsonObject;
  }

  /**
   * Sends the package name as given, without Base64 encoding, and returns the raw reply.
   */
  public final String getAppSingle(String pkgName) throws ConnectTimeoutException
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "app_single"));
    nameValuePairs.add(new BasicNameValuePair("pkg", pkgName));
    return super.sendRequest(nameValuePairs, "GET");
  }

  public final boolean unregisterDeviceToken()
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "device_token"));
    nameValuePairs.add(new BasicNameValuePair("act", "2"));

    super.sendRequest(nameValuePairs, "GET");
   
    return true;
  }

  /**
   * Parses data of the home reply into an AdConfig, passing null to AdConfig.parse when data is
   * absent.
   */
  public final AdConfig getHome() throws ServiceException
  {
    AdConfig adConfig = null; 
    try{
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "home"));
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      adConfig = AdConfig.parse(new JSONObject(jsonData).optJSONObject("data"));
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    return adConfig;
  } 

  /**
   * Sends feedback text and returns true once sendRequest returns; the reply is not read.
   */
  public final boolean sendAdvice(String content) throws ServiceException
  {
    try{
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "advice"));
      nameValuePairs.add(new BasicNameValuePair("content", content));
      super.sendRequest(nameValuePairs, "GET");
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
  }

  /**
   * act "6" parses data with FriendList.parseAddable, and every other act with FriendList.parse.
   */
  public final FriendList getFriends(String act) throws ServiceException
  {
    FriendList friendList = null;
    try{
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "friends"));
      nameValuePairs.add(new BasicNameValuePair("act", act));
      String jsonData = super.sendRequest(nameValuePairs, "GET");
  
      JSONObject object = new JSONObject(jsonData).optJSONObject("data");
      
      friendList = "6".equals(act) ? FriendList.parseAddable(object) : FriendList.parse(object);
      
      return friendList;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
  }

  /**
   * VersionInfo.parse receives the whole reply string rather than its data object.
   */
  public final VersionInfo getReleaseInfo() throws ServiceException {
    try{
        ArrayList nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("m", "release_info"));
        String jsonData = super.sendRequest(nameValuePairs, "GET");
        return VersionInfo.parse(jsonData);
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
  }

  /**
   * The token field is added only when account is non-null; otherwise the request carries just the
   * module name.
   */
  public final String logout(Account account)
  {
    ArrayList nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("m", "logout"));
    // The session that ends is the one read when the logout began: the stored account is cleared meanwhile.
    if (account != null) nameValuePairs.add(new BasicNameValuePair("token", account.token));
    return super.sendRequest(nameValuePairs, "GET");
  }

  /**
   * Invites a Weibo user by uid. It returns "1" once sendRequest returns, without reading the
   * reply.
   */
  public final String inviteWeibo(String uid) throws ServiceException
  {
    try{
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "invite"));
      nameValuePairs.add(new BasicNameValuePair("ptype", "weibo"));
      nameValuePairs.add(new BasicNameValuePair("to", uid));
      super.sendRequest(nameValuePairs, "GET");  
      return String.valueOf(1);
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
  }

  /**
   * Reads the share content from data.tortavio_link, and wraps failures in ServiceException.
   */
  public final ShareContent getTortavioLink() throws ServiceException {
    ShareContent result = null;
    try{
      ArrayList nameValuePairs = new ArrayList();
      nameValuePairs.add(new BasicNameValuePair("m", "tortavio_link"));
      String jsonData = super.sendRequest(nameValuePairs, "GET");
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject object = jsonObject.optJSONObject("data");
      // Returns null when data.tortavio_link is missing.
      if(object != null){
        JSONObject contentObj = object.optJSONObject("tortavio_link");
        if(contentObj != null){
            result = ShareContent.parse(contentObj);
        }
      }
    
    } catch (Exception e) {
      e.printStackTrace();
      throw new ServiceException(e);
    }
    
    return result;
  }
}
