package stubserver;

import java.util.*;

/**
 * The app's response models, as field name:type lists (Gson maps JSON keys to Java field names).
 * S String, I int, B boolean, X any, L<Model> list, O<Model> object. fill() completes an answer so
 * that no field the app reads is missing or null, and gives each field the JSON type the app's model needs.
 */
final class Models {
    private static final Map<String, String[]> SPEC = new HashMap<>();

    static {
        String[] s = {
        "AllBuy", "result:I msg:S retcode:S coin:I ep_no:S ep_show_seq:S ctype:S ani_type:S",
        "AllEpisodes", "result:I msg:S retcode:S service_state:S episode:LDataEpisode complete:I",
        "Banner", "result:S msg:S retcode:S banner:LDataBanner event:LDataBanner",
        "Books", "result:I msg:S retcode:S contents:LDataBook update_cnt:I",
        "Coin", "result:I retcode:S upoint:S ucoin:S coin:I point:I msg:S isfixed_user:S first_order_image:S first_order_image_id:S order_cnt:I product:LDataCoin",
        "ComicGenre", "result:I msg:S retcode:S totalpage:I tabs:LDataRanking comic:LDataBook",
        "ComicMain", "result:I msg:S retcode:S banner:LDataBook recom_subject:S recom:LDataBook choice04_subject:S choice04_comment:S choice04_icon:S choice04:LDataBook choice05_subject:S choice05_comment:S choice05_icon:S choice05:LDataBook choice06_subject:S choice06_comment:S choice06_icon:S choice06:LDataBook tag_subject:S tag_list:S comic_new:LDataBook foreign_banner:LDataBook kor_banner:LDataBook genre_banner:LDataBook",
        "Comment", "result:B retcode:S data:LDataComment",
        "Comment2", "result:B retcode:S data:X",
        "Country", "result:I retcode:S msg:S country:S",
        "Coupon", "result:I retcode:S ucoin:S coin:I coupon_type:S ep_no:S cmsg:S",
        "DailyWebtoon", "result:I msg:S retcode:S sysday:S SUN:LDataBook MON:LDataBook TUE:LDataBook WED:LDataBook THU:LDataBook FRI:LDataBook SAT:LDataBook TEN:LDataBook END:LDataBook tabs:LDataTabs",
        "DataBanner", "title:S title_id:S title_en:S image_url:S image_url_id:S image_url_en:S link:S link_id:S link_en:S event_seq:S isnew:S isupdate:S ratinig:S p_no:S w_no:S p_name:S w_name:S cno:S ctype:S ctypenm:S event_no:S etype:S",
        "DataBook", "like_cnt:S contents_no:S reg_date:S cno:S image_url:S ctype:S fluctuation:S isnew:S isupdate:S title:S title_id:S ctypenm:S t_rank:S state:S pd_comment:S pd_comment_id:S etype:S rating:S link:S rtype:S bgcolor:S p_no:S p_name:S p_name_id:S genre:S genre_id:S w_no:S w_name:S w_name_id:S ep_text:S age:S service_state:S read_date:S isshareread:S s_state:S event_seq:S up_noti:S isevent:S iswaitfree:S link_url:S link_url_id:S image_url_square:S",
        "DataBookSea", "cno:S cno_id:S title:S title_id:S title_en:S genre:S genre_id:S genre_1:S genre_2:S genre_3:S subject:S subject_id:S subject_en:S writer:S writer_id:S description:S desc:S desc_id:S isnew:S isupdate:S image_url:S image_url_id:S title_image_url:S icon:S hviewer_type:S rating:S isbookmark:S ctype:S rtype:S type:S choice_type:S contents_type:S etype_id:S like_cnt:S isread:S is_like:B homepage:S ep_type:S language:S p_name_en:S w_name_en:S painter:S image_path:S image_name:S image_domain:S image_path_square:S image_name_square:S p_no:S w_no:S pub_type:S pub_ndate:S seq:S first_ep:S read_ep:S bookmark_ep:S contents_no:S image:S image_id:S image_en:S title_image1:S title_image1_path:S title_image2:S title_image2_path:S viewer_type:S pub_day:S isshare:S thumbnail2:S thumbnail2_path:S func_icon:S w_name_id:S w_name:S contents_title:S contents_title_id:S contents_title_en:S etype:S s_state:S link:S pd_comment:S pd_comment_id:S p_name:S p_name_id:S link_id:S link_en:S purchase_free:S purchase_book_free:S purchase_ep_free:S button_text:S button_text_id:S isshowhome:S pd_comment_en:S comment:S comment_id:S comment_en:S contents_no_like_cnt:S link_url:S link_url_id:S",
        "DataCoin", "prod_id:S prod_name:S prod_name_id:S img_url:S title:S amount:S currency:S point:I coin:S reward_point:S reward_coin:S sale_state:S sale_percent:I coin_first:S coin_first_id:S link_url:S",
        "DataComic", "title:S p_no:S p_name:S w_no:S w_name:S genre:S image_url:S cno:S rating:S ctype:S ctypenm:S isnew:S isupdate:S isevent:S pd_comment:S page:S ep_text:S",
        "DataComment", "title:S title_id:S episode:S ep_title:S ep_title_id:S comment:S user_name:S date:S reg_date:S user_no:S like:S is_like:B is_user:B",
        "DataEpisode", "cno:S ep_no:S ep_title:S ep_title_id:S ep_title_en:S ep_image_url:S ep_seq:I ep_show_seq:S ep_cnt:S ep_rating:S ep_price:S ep_update_date:S ep_view_type:S ep_view_date:S ep_remain_date:S remain_time:S ep_ishave:S ishave:S view_type:S havethis:S havenext:S haveprev:S ep_contents_path:S ep_contents_images:S ep_contents_anitoon:S ep_contents_domain:S ex_src:S anitype:S prev_anitype:S next_anitype:S hviewer_type:S title:S title_id:S title_en:S p_name:S p_name_id:S p_name_en:S w_name:S w_name_id:S w_name_en:S writer:S painter:S ctype:S user_point:S isnew:S isupdate:S is_like:B prev:S next:S prev_price:S next_price:S viewer_type:S ad_count:I ad_today_count:I ad_type:S isrent:S isbgm:S is720:S is1080:S is720_id:S is720_en:S prev_type:S next_type:S prev_rent_price:S next_rent_price:S christmas_view:S christmas_point:S ep_rent_price:S isbookmark:S contents_url:S isshare:S like_cnt:S ani_type:S service_state:S contents_url_id:S writer_comment:S writer_comment_id:S writer_comment_en:S ep_contents_images_id:S ep_contents_path_id:S desc:S desc_en:S desc_id:S ep_contents_images_en:S ep_contents_path_en:S title_image_domain:S title_image_path:S title_image1:S",
        "DataEpisodeMy", "ep_no:S ep_title:S ep_image_url:S ep_seq:S ep_price:S ep_show_seq:S ishave:S",
        "DataEvent", "event_no:S cno:S ctype:S etype:S event_type:S iamge_url:S title:S title_en:S title_id:S link:S link_en:S link_id:S event_text:S isevent:S event_seq:S img_url:S event_link:S iamge_url_en:S iamge_url_id:S",
        "DataEventDetail", "ctype:S cno:S title:S image_url:S rating:S writer:S sub_title:S sub_desc:S right_text:S",
        "DataFree", "type:S etype:S image_url:S image_url_id:S title:S title_id:S cno:S contents_title:S contents_title_id:S link:S link_id:S",
        "DataGift", "seq:S gift_type_string:S gift_type:S quantity:S contents:S image_url:S subject:S page:S rating:S p_name:S w_name:S contents_no:S send_datetime:S due_datetime:S isget:S",
        "DataImageSet", "etype:S imgurl:S link:S cno:S vf:S btext:S title:S login:S width:I height:I",
        "DataLike", "result:B data:OLike msg:S",
        "DataLinkToken", "result:I msg:S retcode:S share_token:S share:S share_point:I",
        "DataMainEvent", "cno:S event_no:S iamge_url:S",
        "DataNotice", "rownum:S seq:S subject:S reg_date:S contents_url:S content:S contents_id:S maxcnt:I contents_type:S content_id:S subject_id:S",
        "DataPay", "rownum:S type:S order_type:S date:S coin:I device:S maxcnt:I",
        "DataPoint", "seq:S point_id:S point:S bonus_coin:S reg_date:S reg_time:S upt_date:S upt_time:S device:S coin:S state:S",
        "DataPurchase", "reg_date:S reg_time:S title:S title_id:S coin:S",
        "DataRanking", "title:S param:S",
        "DataResult", "result:I retcode:S data:LDataBookSea",
        "DataTabs", "title:S param:S",
        "DataTag", "tag:S",
        "DataUpdate", "cno:S title:S ratinig:S image_url:S p_no:S p_name:S w_no:S w_name:S isnew:S isupdate:S ctype:S ctypenm:S",
        "Default", "result:I msg:S retcode:S",
        "DownEpisode", "result:I retcode:S data:LDataEpisode",
        "Ending", "result:I retcode:S msg:S ending:LDataBookSea",
        "Episode", "retcode:S msg:S ctype:S ani_type:S cno:S ep_no:S ep_seq:S ep_show_seq:S ep_view_type:S ep_purchase_price:S ep_rent_price:S ispurchase:S isrent:S ischarge:S comment_cnt:S gift_cnt:S purchase_cnt:S rent_cnt:S remain_time:S vdesc:S iswaitfree:S except_show_seq:S hviewer_type:S title:S ctypenm:S title_image_url:S desc:S pd_comment:S pub_date:S next_ep:S con_url:S title_type:S title_m:S tag:S ep_text:S isbookmark:S isshareread:S isthishave:S isfixed:S isfixed_user:S able_comment:S isnoti:S isnoti_waitfree:S genre:S writer:S s_state:S ep_title:S coin:S tot_coin:S usefreecoin:S ep_price:S ep_cnt:S havethis:S sort:S service_state:S term_rent:S term_waitfree:S viewer_type:S contents_url:S prev:S haveprev:S next:S havenext:S next_seq:S read_ep:S isshare:S havethisep:S isbgm:S bgm_url:S homepage:S next_price:S next_type:S prev_price:S prev_type:S event_banner:ODataEvent episode:LDataEpisode banner:LDataBanner recommend:LDataBook result:I",
        "EpisodeSea", "episode:LDataEpisode epinfo:LDataBookSea data:LDataEpisode contents:LDataBookSea ad_type:S ad_today_count:I ad_count:I is_like:B retcode:S msg:S result:I",
        "EventDetail", "retcode:S msg:S result:I top_image:S event:LDataEventDetail",
        "Faq", "retcode:S nextpage:S result:I faq:LDataNotice",
        "FinishWebtoon", "msg:S retcode:S result:I complete:LDataBook",
        "Genre", "result:I retcode:S genre:LDataBookSea book:LDataBookSea romans:LDataBookSea drama:LDataBookSea comedy:LDataBookSea fantasy:LDataBookSea action:LDataBookSea horror:LDataBookSea",
        "Gift", "retcode:S msg:S totalpage:I result:I gift_type:S remain_cnt:I gift:LDataGift",
        "ImageSet", "floating:ODataImageSet ending:ODataImageSet login_popup:ODataImageSet first_charge:ODataImageSet menu:ODataImageSet logo:ODataImageSet charge:ODataImageSet",
        "InappPurchase", "retcode:S msg:S developerpayload:S result:I payload_no:I",
        "Like", "Attributes:OLike2",
        "Like2", "like:I",
        "Login", "result:I retcode:S msg:S user_no:S email:S coin:S point:S oprofile:S login_token:S is_get_new_gift:S isfixed_user:S is_login_point_get:I is_login_coin_get:I attendance_count:I",
        "Main", "msg:S retcode:S choice01_subject:S choice01_comment:S choice01_icon:S choice02_subject:S choice02_comment:S choice02_icon:S choice03_subject:S choice03_comment:S choice03_icon:S result:I banner:LDataBook user_update:LDataBook ranking:LDataBook event:LDataBook toon_new:LDataBook choice01:LDataBook choice02:LDataBook choice03:LDataBook waitfree10:LDataBook",
        "MainSea", "msg:S retcode:S result:I banner:LDataBookSea update:LDataBookSea book:LDataBookSea ranking:LDataBookSea event:LDataEvent webtoon_new:LDataBookSea theme_config:LDataBookSea theme_content:LThemeSea free:LDataFree notice:LDataNotice",
        "MyPayList", "retcode:S result:I data:LDataPay",
        "MyPurchaseList", "retcode:S result:I data:LDataPurchase",
        "Notice", "msg:S retcode:S result:I nextpage:S notice:LDataNotice",
        "Payload", "retcode:S payload_no:S developerpayload:S result:I",
        "PointToCoin", "msg:S retcode:S result:I pointid:LDataPoint",
        "PurchaseEpisode", "retcode:S msg:S result:S ctype:S ani_type:S ep_no:S ep_show_seq:S coin:S",
        "Ranking", "msg:S retcode:S rdate:S result:I tabs:LDataTabs ranking:LDataBook",
        "Result", "result:I retcode:S msg:S event:LDataBanner",
        "RewardAd", "retcode:S result:I ad_today_count:I ad_count:I ad_type:S coin:S point:S",
        "Search", "tag_subject:S tag_list:S banner:LDataBanner result:S msg:S retcode:S",
        "SearchResult", "msg:S retcode:S totalcnt:I totalpage:I result:I contents:LDataBook",
        "ThemeSea", "theme_01:LDataBookSea theme_02:LDataBookSea",
        "ToonGenre", "result:I msg:S retcode:S totalpage:I tabs:LDataTabs genre:LDataBook banner:LDataBook",
        "UserInfo", "country:S openid:S oprofile:S birthday:S login_type:S nickname:S email:S gender:S apple_coin:S point:S isadult:S showadult:S",
        "VIPZone", "msg:S result:S retcode:S isfixed_user:S totalpage:I fixed:LDataBook",
        "Version", "result:I retcode:S msg:S server_version:S version:S version_code:I force_update:S market_url:S storebox_noti_date:S",
        "WaitFree", "result:I msg:S totalpage:I retcode:S waitfree:LDataBook banner:LDataBook"
        };
        for (int i = 0; i < s.length; i += 2) SPEC.put(s[i], s[i + 1].split(" "));
    }

    private Models() {}

    @SuppressWarnings("unchecked")
    static Map<String, Object> fill(String model, Map<String, Object> m) {
        String[] fields = SPEC.get(model);
        if (fields == null || m == null) return m;
        for (String f : fields) {
            int c = f.indexOf(':');
            String k = f.substring(0, c), t = f.substring(c + 1);
            Object v = m.get(k);
            switch (t.charAt(0)) {
                case 'S' -> m.put(k, v == null ? "" : String.valueOf(v));
                case 'I' -> m.put(k, v == null ? 0 : v instanceof Number n ? n.intValue() : Util.toInt(String.valueOf(v), 0));
                case 'B' -> m.put(k, v != null && (Boolean.TRUE.equals(v) || "true".equals(String.valueOf(v)) || "1".equals(String.valueOf(v))));
                case 'X' -> { if (v == null) m.put(k, new ArrayList<>()); }
                case 'L' -> {
                    List<Object> l = v == null ? new ArrayList<>() : (List<Object>) v;
                    for (Object e : l) if (e instanceof Map) fill(t.substring(1), (Map<String, Object>) e);
                    m.put(k, l);
                }
                case 'O' -> m.put(k, fill(t.substring(1), v == null ? new LinkedHashMap<>() : (Map<String, Object>) v));
                default -> { }
            }
        }
        return m;
    }
}
