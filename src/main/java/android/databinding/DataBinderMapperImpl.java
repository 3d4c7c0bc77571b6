package android.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.databinding.ActivityBookSeaBinding;
import com.melvivio.comics.google.databinding.ActivityChargeCoinPopupBinding;
import com.melvivio.comics.google.databinding.ActivityComicSeaBinding;
import com.melvivio.comics.google.databinding.ActivityDownloadViewerBinding;
import com.melvivio.comics.google.databinding.ActivityEventDetailBinding;
import com.melvivio.comics.google.databinding.ActivityGiftBoxBinding;
import com.melvivio.comics.google.databinding.ActivityMainBinding;
import com.melvivio.comics.google.databinding.ActivityMainSeaBinding;
import com.melvivio.comics.google.databinding.ActivityPermissionBinding;
import com.melvivio.comics.google.databinding.ActivityRankingBinding;
import com.melvivio.comics.google.databinding.ActivitySearchBinding;
import com.melvivio.comics.google.databinding.ActivitySettingSeaBinding;
import com.melvivio.comics.google.databinding.ActivityShowBinding;
import com.melvivio.comics.google.databinding.ActivityShowSeaBinding;
import com.melvivio.comics.google.databinding.ActivitySplashBinding;
import com.melvivio.comics.google.databinding.ActivityVipZoneBinding;
import com.melvivio.comics.google.databinding.ActivityWaitFreeBinding;
import com.melvivio.comics.google.databinding.ActivityWebtoonComicsBinding;
import com.melvivio.comics.google.databinding.ContentNavBinding;
import com.melvivio.comics.google.databinding.ContentNavSeaBinding;
import com.melvivio.comics.google.databinding.ContentWebtoonComicBinding;
import com.melvivio.comics.google.databinding.DialogBuyAdSeaBinding;
import com.melvivio.comics.google.databinding.DialogBuyEpisodeSeaBinding;
import com.melvivio.comics.google.databinding.DialogChargeTicketSeaBinding;
import com.melvivio.comics.google.databinding.DialogDeleteGiftBinding;
import com.melvivio.comics.google.databinding.DialogNotiStoreboxBinding;
import com.melvivio.comics.google.databinding.DialogPayTicketSeaBinding;
import com.melvivio.comics.google.databinding.DialogPointEventSeaBinding;
import com.melvivio.comics.google.databinding.DialogWhasappPopupSeaBinding;
import com.melvivio.comics.google.databinding.FooterComicViewerBinding;
import com.melvivio.comics.google.databinding.FooterMoveTopBinding;
import com.melvivio.comics.google.databinding.FooterViewerBinding;
import com.melvivio.comics.google.databinding.FragmentBookTab1Binding;
import com.melvivio.comics.google.databinding.FragmentMainBinding;
import com.melvivio.comics.google.databinding.HeaderBookSeaBinding;
import com.melvivio.comics.google.databinding.HeaderBookTab1Binding;
import com.melvivio.comics.google.databinding.IcConshareIconBinding;
import com.melvivio.comics.google.databinding.IcToolbarDgrayIconBinding;
import com.melvivio.comics.google.databinding.IcToolbarWhiteIconBinding;
import com.melvivio.comics.google.databinding.IcUpFlatPurpleIconBinding;
import com.melvivio.comics.google.databinding.ItemBookGenreBinding;
import com.melvivio.comics.google.databinding.ItemCommentViewerBinding;
import com.melvivio.comics.google.databinding.ItemEpisodeSeaBinding;
import com.melvivio.comics.google.databinding.ItemMainEventSeaBinding;
import com.melvivio.comics.google.databinding.ItemMainRectSeaBinding;
import com.melvivio.comics.google.databinding.ItemMainSquareSeaBinding;
import com.melvivio.comics.google.databinding.ItemViewerComicBinding;
import com.melvivio.comics.google.databinding.ItemViewerWebtoonBinding;
import com.melvivio.comics.google.databinding.NavHeaderMainBinding;
import com.melvivio.comics.google.databinding.ViewerSeaFooterBinding;
import com.melvivio.comics.google.databinding.ViewerSeaHeaderBinding;

import java.util.HashMap;

/**
 * What the data-binding compiler generates for an app: the mapper that DataBindingUtil creates. It
 * maps each bound layout of the app to its binding class, checking the root tag of the view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYBOOKSEA = 1;
    private static final int LAYOUT_ACTIVITYCHARGECOINPOPUP = 2;
    private static final int LAYOUT_ACTIVITYCOMICSEA = 3;
    private static final int LAYOUT_ACTIVITYDOWNLOADVIEWER = 4;
    private static final int LAYOUT_ACTIVITYEVENTDETAIL = 5;
    private static final int LAYOUT_ACTIVITYGIFTBOX = 6;
    private static final int LAYOUT_ACTIVITYMAIN = 7;
    private static final int LAYOUT_ACTIVITYMAINSEA = 8;
    private static final int LAYOUT_ACTIVITYPERMISSION = 9;
    private static final int LAYOUT_ACTIVITYRANKING = 10;
    private static final int LAYOUT_ACTIVITYSEARCH = 11;
    private static final int LAYOUT_ACTIVITYSETTINGSEA = 12;
    private static final int LAYOUT_ACTIVITYSHOW = 13;
    private static final int LAYOUT_ACTIVITYSHOWSEA = 14;
    private static final int LAYOUT_ACTIVITYSPLASH = 15;
    private static final int LAYOUT_ACTIVITYVIPZONE = 16;
    private static final int LAYOUT_ACTIVITYWAITFREE = 17;
    private static final int LAYOUT_ACTIVITYWEBTOONCOMICS = 18;
    private static final int LAYOUT_CONTENTNAV = 19;
    private static final int LAYOUT_CONTENTNAVSEA = 20;
    private static final int LAYOUT_CONTENTWEBTOONCOMIC = 21;
    private static final int LAYOUT_DIALOGBUYADSEA = 22;
    private static final int LAYOUT_DIALOGBUYEPISODESEA = 23;
    private static final int LAYOUT_DIALOGCHARGETICKETSEA = 24;
    private static final int LAYOUT_DIALOGDELETEGIFT = 25;
    private static final int LAYOUT_DIALOGNOTISTOREBOX = 26;
    private static final int LAYOUT_DIALOGPAYTICKETSEA = 27;
    private static final int LAYOUT_DIALOGPOINTEVENTSEA = 28;
    private static final int LAYOUT_DIALOGWHASAPPPOPUPSEA = 29;
    private static final int LAYOUT_FOOTERCOMICVIEWER = 30;
    private static final int LAYOUT_FOOTERMOVETOP = 31;
    private static final int LAYOUT_FOOTERVIEWER = 32;
    private static final int LAYOUT_FRAGMENTBOOKTAB1 = 33;
    private static final int LAYOUT_FRAGMENTMAIN = 34;
    private static final int LAYOUT_HEADERBOOKSEA = 35;
    private static final int LAYOUT_HEADERBOOKTAB1 = 36;
    private static final int LAYOUT_ICCONSHAREICON = 37;
    private static final int LAYOUT_ICTOOLBARDGRAYICON = 38;
    private static final int LAYOUT_ICTOOLBARWHITEICON = 39;
    private static final int LAYOUT_ICUPFLATPURPLEICON = 40;
    private static final int LAYOUT_ITEMBOOKGENRE = 41;
    private static final int LAYOUT_ITEMCOMMENTVIEWER = 42;
    private static final int LAYOUT_ITEMEPISODESEA = 43;
    private static final int LAYOUT_ITEMMAINEVENTSEA = 44;
    private static final int LAYOUT_ITEMMAINRECTSEA = 45;
    private static final int LAYOUT_ITEMMAINSQUARESEA = 46;
    private static final int LAYOUT_ITEMVIEWERCOMIC = 47;
    private static final int LAYOUT_ITEMVIEWERWEBTOON = 48;
    private static final int LAYOUT_NAVHEADERMAIN = 49;
    private static final int LAYOUT_VIEWERSEAFOOTER = 50;
    private static final int LAYOUT_VIEWERSEAHEADER = 51;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_sea, LAYOUT_ACTIVITYBOOKSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_charge_coin_popup, LAYOUT_ACTIVITYCHARGECOINPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comic_sea, LAYOUT_ACTIVITYCOMICSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_viewer, LAYOUT_ACTIVITYDOWNLOADVIEWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail, LAYOUT_ACTIVITYEVENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift_box, LAYOUT_ACTIVITYGIFTBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_sea, LAYOUT_ACTIVITYMAINSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission, LAYOUT_ACTIVITYPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_sea, LAYOUT_ACTIVITYSETTINGSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show, LAYOUT_ACTIVITYSHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_sea, LAYOUT_ACTIVITYSHOWSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_zone, LAYOUT_ACTIVITYVIPZONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wait_free, LAYOUT_ACTIVITYWAITFREE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webtoon_comics, LAYOUT_ACTIVITYWEBTOONCOMICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_nav, LAYOUT_CONTENTNAV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_nav_sea, LAYOUT_CONTENTNAVSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_webtoon_comic, LAYOUT_CONTENTWEBTOONCOMIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_ad_sea, LAYOUT_DIALOGBUYADSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_episode_sea, LAYOUT_DIALOGBUYEPISODESEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_charge_ticket_sea, LAYOUT_DIALOGCHARGETICKETSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_gift, LAYOUT_DIALOGDELETEGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_noti_storebox, LAYOUT_DIALOGNOTISTOREBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pay_ticket_sea, LAYOUT_DIALOGPAYTICKETSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_point_event_sea, LAYOUT_DIALOGPOINTEVENTSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_whasapp_popup_sea, LAYOUT_DIALOGWHASAPPPOPUPSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_comic_viewer, LAYOUT_FOOTERCOMICVIEWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_move_top, LAYOUT_FOOTERMOVETOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_viewer, LAYOUT_FOOTERVIEWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_tab1, LAYOUT_FRAGMENTBOOKTAB1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_book_sea, LAYOUT_HEADERBOOKSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_book_tab1, LAYOUT_HEADERBOOKTAB1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ic_conshare_icon, LAYOUT_ICCONSHAREICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ic_toolbar_dgray_icon, LAYOUT_ICTOOLBARDGRAYICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ic_toolbar_white_icon, LAYOUT_ICTOOLBARWHITEICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ic_up_flat_purple_icon, LAYOUT_ICUPFLATPURPLEICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_genre, LAYOUT_ITEMBOOKGENRE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_viewer, LAYOUT_ITEMCOMMENTVIEWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_sea, LAYOUT_ITEMEPISODESEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_event_sea, LAYOUT_ITEMMAINEVENTSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_rect_sea, LAYOUT_ITEMMAINRECTSEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_square_sea, LAYOUT_ITEMMAINSQUARESEA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_viewer_comic, LAYOUT_ITEMVIEWERCOMIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_viewer_webtoon, LAYOUT_ITEMVIEWERWEBTOON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewer_sea_footer, LAYOUT_VIEWERSEAFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewer_sea_header, LAYOUT_VIEWERSEAHEADER);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYBOOKSEA: {
                    if ("layout/activity_book_sea_0".equals(tag)) {
                        return new ActivityBookSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_book_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCHARGECOINPOPUP: {
                    if ("layout/activity_charge_coin_popup_0".equals(tag)) {
                        return new ActivityChargeCoinPopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_charge_coin_popup is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCOMICSEA: {
                    if ("layout/activity_comic_sea_0".equals(tag)) {
                        return new ActivityComicSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_comic_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDOWNLOADVIEWER: {
                    if ("layout/activity_download_viewer_0".equals(tag)) {
                        return new ActivityDownloadViewerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_download_viewer is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYEVENTDETAIL: {
                    if ("layout/activity_event_detail_0".equals(tag)) {
                        return new ActivityEventDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_event_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGIFTBOX: {
                    if ("layout/activity_gift_box_0".equals(tag)) {
                        return new ActivityGiftBoxBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_gift_box is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAINSEA: {
                    if ("layout/activity_main_sea_0".equals(tag)) {
                        return new ActivityMainSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPERMISSION: {
                    if ("layout/activity_permission_0".equals(tag)) {
                        return new ActivityPermissionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYRANKING: {
                    if ("layout/activity_ranking_0".equals(tag)) {
                        return new ActivityRankingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSEARCH: {
                    if ("layout/activity_search_0".equals(tag)) {
                        return new ActivitySearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGSEA: {
                    if ("layout/activity_setting_sea_0".equals(tag)) {
                        return new ActivitySettingSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSHOW: {
                    if ("layout/activity_show_0".equals(tag)) {
                        return new ActivityShowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_show is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSHOWSEA: {
                    if ("layout/activity_show_sea_0".equals(tag)) {
                        return new ActivityShowSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_show_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIPZONE: {
                    if ("layout/activity_vip_zone_0".equals(tag)) {
                        return new ActivityVipZoneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vip_zone is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWAITFREE: {
                    if ("layout/activity_wait_free_0".equals(tag)) {
                        return new ActivityWaitFreeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wait_free is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWEBTOONCOMICS: {
                    if ("layout/activity_webtoon_comics_0".equals(tag)) {
                        return new ActivityWebtoonComicsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webtoon_comics is invalid. Received: " + tag);
                }
                case LAYOUT_CONTENTNAV: {
                    if ("layout/content_nav_0".equals(tag)) {
                        return new ContentNavBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_nav is invalid. Received: " + tag);
                }
                case LAYOUT_CONTENTNAVSEA: {
                    if ("layout/content_nav_sea_0".equals(tag)) {
                        return new ContentNavSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_nav_sea is invalid. Received: " + tag);
                }
                case LAYOUT_CONTENTWEBTOONCOMIC: {
                    if ("layout/content_webtoon_comic_0".equals(tag)) {
                        return new ContentWebtoonComicBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_webtoon_comic is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGBUYADSEA: {
                    if ("layout/dialog_buy_ad_sea_0".equals(tag)) {
                        return new DialogBuyAdSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_buy_ad_sea is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGBUYEPISODESEA: {
                    if ("layout/dialog_buy_episode_sea_0".equals(tag)) {
                        return new DialogBuyEpisodeSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_buy_episode_sea is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGCHARGETICKETSEA: {
                    if ("layout/dialog_charge_ticket_sea_0".equals(tag)) {
                        return new DialogChargeTicketSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_charge_ticket_sea is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGDELETEGIFT: {
                    if ("layout/dialog_delete_gift_0".equals(tag)) {
                        return new DialogDeleteGiftBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_delete_gift is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGNOTISTOREBOX: {
                    if ("layout/dialog_noti_storebox_0".equals(tag)) {
                        return new DialogNotiStoreboxBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_noti_storebox is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGPAYTICKETSEA: {
                    if ("layout/dialog_pay_ticket_sea_0".equals(tag)) {
                        return new DialogPayTicketSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_pay_ticket_sea is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGPOINTEVENTSEA: {
                    if ("layout/dialog_point_event_sea_0".equals(tag)) {
                        return new DialogPointEventSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_point_event_sea is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGWHASAPPPOPUPSEA: {
                    if ("layout/dialog_whasapp_popup_sea_0".equals(tag)) {
                        return new DialogWhasappPopupSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_whasapp_popup_sea is invalid. Received: " + tag);
                }
                case LAYOUT_FOOTERCOMICVIEWER: {
                    if ("layout/footer_comic_viewer_0".equals(tag)) {
                        return new FooterComicViewerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for footer_comic_viewer is invalid. Received: " + tag);
                }
                case LAYOUT_FOOTERMOVETOP: {
                    if ("layout/footer_move_top_0".equals(tag)) {
                        return new FooterMoveTopBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for footer_move_top is invalid. Received: " + tag);
                }
                case LAYOUT_FOOTERVIEWER: {
                    if ("layout/footer_viewer_0".equals(tag)) {
                        return new FooterViewerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for footer_viewer is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBOOKTAB1: {
                    if ("layout/fragment_book_tab1_0".equals(tag)) {
                        return new FragmentBookTab1Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_book_tab1 is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMAIN: {
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new FragmentMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case LAYOUT_HEADERBOOKSEA: {
                    if ("layout/header_book_sea_0".equals(tag)) {
                        return new HeaderBookSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for header_book_sea is invalid. Received: " + tag);
                }
                case LAYOUT_HEADERBOOKTAB1: {
                    if ("layout/header_book_tab1_0".equals(tag)) {
                        return new HeaderBookTab1Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for header_book_tab1 is invalid. Received: " + tag);
                }
                case LAYOUT_ICCONSHAREICON: {
                    if ("layout/ic_conshare_icon_0".equals(tag)) {
                        return new IcConshareIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ic_conshare_icon is invalid. Received: " + tag);
                }
                case LAYOUT_ICTOOLBARDGRAYICON: {
                    if ("layout/ic_toolbar_dgray_icon_0".equals(tag)) {
                        return new IcToolbarDgrayIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ic_toolbar_dgray_icon is invalid. Received: " + tag);
                }
                case LAYOUT_ICTOOLBARWHITEICON: {
                    if ("layout/ic_toolbar_white_icon_0".equals(tag)) {
                        return new IcToolbarWhiteIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ic_toolbar_white_icon is invalid. Received: " + tag);
                }
                case LAYOUT_ICUPFLATPURPLEICON: {
                    if ("layout/ic_up_flat_purple_icon_0".equals(tag)) {
                        return new IcUpFlatPurpleIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ic_up_flat_purple_icon is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMBOOKGENRE: {
                    if ("layout/item_book_genre_0".equals(tag)) {
                        return new ItemBookGenreBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_book_genre is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCOMMENTVIEWER: {
                    if ("layout/item_comment_viewer_0".equals(tag)) {
                        return new ItemCommentViewerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_comment_viewer is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMEPISODESEA: {
                    if ("layout/item_episode_sea_0".equals(tag)) {
                        return new ItemEpisodeSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_episode_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMAINEVENTSEA: {
                    if ("layout/item_main_event_sea_0".equals(tag)) {
                        return new ItemMainEventSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_event_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMAINRECTSEA: {
                    if ("layout/item_main_rect_sea_0".equals(tag)) {
                        return new ItemMainRectSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_rect_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMAINSQUARESEA: {
                    if ("layout/item_main_square_sea_0".equals(tag)) {
                        return new ItemMainSquareSeaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_square_sea is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMVIEWERCOMIC: {
                    if ("layout/item_viewer_comic_0".equals(tag)) {
                        return new ItemViewerComicBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_viewer_comic is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMVIEWERWEBTOON: {
                    if ("layout/item_viewer_webtoon_0".equals(tag)) {
                        return new ItemViewerWebtoonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_viewer_webtoon is invalid. Received: " + tag);
                }
                case LAYOUT_NAVHEADERMAIN: {
                    if ("layout/nav_header_main_0".equals(tag)) {
                        return new NavHeaderMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWERSEAFOOTER: {
                    if ("layout/viewer_sea_footer_0".equals(tag)) {
                        return new ViewerSeaFooterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for viewer_sea_footer is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWERSEAHEADER: {
                    if ("layout/viewer_sea_header_0".equals(tag)) {
                        return new ViewerSeaHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for viewer_sea_header is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No bound layout of the app has a <merge> root, so none binds several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(9);

        static {
            sKeys.put(com.melvivio.comics.google.BR._all, "_all");
            sKeys.put(com.melvivio.comics.google.BR.activity, "activity");
            sKeys.put(com.melvivio.comics.google.BR.clickTask, "clickTask");
            sKeys.put(com.melvivio.comics.google.BR.dataBookSea, "dataBookSea");
            sKeys.put(com.melvivio.comics.google.BR.dataComment, "dataComment");
            sKeys.put(com.melvivio.comics.google.BR.fragment, "fragment");
            sKeys.put(com.melvivio.comics.google.BR.mainActivity, "mainActivity");
            sKeys.put(com.melvivio.comics.google.BR.subActivity, "subActivity");
            sKeys.put(com.melvivio.comics.google.BR.task, "task");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

        static {
            sKeys.put("layout/activity_book_sea_0", R.layout.activity_book_sea);
            sKeys.put("layout/activity_charge_coin_popup_0", R.layout.activity_charge_coin_popup);
            sKeys.put("layout/activity_comic_sea_0", R.layout.activity_comic_sea);
            sKeys.put("layout/activity_download_viewer_0", R.layout.activity_download_viewer);
            sKeys.put("layout/activity_event_detail_0", R.layout.activity_event_detail);
            sKeys.put("layout/activity_gift_box_0", R.layout.activity_gift_box);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_main_sea_0", R.layout.activity_main_sea);
            sKeys.put("layout/activity_permission_0", R.layout.activity_permission);
            sKeys.put("layout/activity_ranking_0", R.layout.activity_ranking);
            sKeys.put("layout/activity_search_0", R.layout.activity_search);
            sKeys.put("layout/activity_setting_sea_0", R.layout.activity_setting_sea);
            sKeys.put("layout/activity_show_0", R.layout.activity_show);
            sKeys.put("layout/activity_show_sea_0", R.layout.activity_show_sea);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_vip_zone_0", R.layout.activity_vip_zone);
            sKeys.put("layout/activity_wait_free_0", R.layout.activity_wait_free);
            sKeys.put("layout/activity_webtoon_comics_0", R.layout.activity_webtoon_comics);
            sKeys.put("layout/content_nav_0", R.layout.content_nav);
            sKeys.put("layout/content_nav_sea_0", R.layout.content_nav_sea);
            sKeys.put("layout/content_webtoon_comic_0", R.layout.content_webtoon_comic);
            sKeys.put("layout/dialog_buy_ad_sea_0", R.layout.dialog_buy_ad_sea);
            sKeys.put("layout/dialog_buy_episode_sea_0", R.layout.dialog_buy_episode_sea);
            sKeys.put("layout/dialog_charge_ticket_sea_0", R.layout.dialog_charge_ticket_sea);
            sKeys.put("layout/dialog_delete_gift_0", R.layout.dialog_delete_gift);
            sKeys.put("layout/dialog_noti_storebox_0", R.layout.dialog_noti_storebox);
            sKeys.put("layout/dialog_pay_ticket_sea_0", R.layout.dialog_pay_ticket_sea);
            sKeys.put("layout/dialog_point_event_sea_0", R.layout.dialog_point_event_sea);
            sKeys.put("layout/dialog_whasapp_popup_sea_0", R.layout.dialog_whasapp_popup_sea);
            sKeys.put("layout/footer_comic_viewer_0", R.layout.footer_comic_viewer);
            sKeys.put("layout/footer_move_top_0", R.layout.footer_move_top);
            sKeys.put("layout/footer_viewer_0", R.layout.footer_viewer);
            sKeys.put("layout/fragment_book_tab1_0", R.layout.fragment_book_tab1);
            sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
            sKeys.put("layout/header_book_sea_0", R.layout.header_book_sea);
            sKeys.put("layout/header_book_tab1_0", R.layout.header_book_tab1);
            sKeys.put("layout/ic_conshare_icon_0", R.layout.ic_conshare_icon);
            sKeys.put("layout/ic_toolbar_dgray_icon_0", R.layout.ic_toolbar_dgray_icon);
            sKeys.put("layout/ic_toolbar_white_icon_0", R.layout.ic_toolbar_white_icon);
            sKeys.put("layout/ic_up_flat_purple_icon_0", R.layout.ic_up_flat_purple_icon);
            sKeys.put("layout/item_book_genre_0", R.layout.item_book_genre);
            sKeys.put("layout/item_comment_viewer_0", R.layout.item_comment_viewer);
            sKeys.put("layout/item_episode_sea_0", R.layout.item_episode_sea);
            sKeys.put("layout/item_main_event_sea_0", R.layout.item_main_event_sea);
            sKeys.put("layout/item_main_rect_sea_0", R.layout.item_main_rect_sea);
            sKeys.put("layout/item_main_square_sea_0", R.layout.item_main_square_sea);
            sKeys.put("layout/item_viewer_comic_0", R.layout.item_viewer_comic);
            sKeys.put("layout/item_viewer_webtoon_0", R.layout.item_viewer_webtoon);
            sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
            sKeys.put("layout/viewer_sea_footer_0", R.layout.viewer_sea_footer);
            sKeys.put("layout/viewer_sea_header_0", R.layout.viewer_sea_header);
        }
    }
}
