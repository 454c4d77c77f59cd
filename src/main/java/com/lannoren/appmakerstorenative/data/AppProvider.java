/*
 * Serves one SQLite database to other components as a ContentProvider, mapping each path under
 * AUTHORITY to one table name given to SQLite. A static UriMatcher turns the path into an int
 * code; getType reads only the low four bits of that code, while query, insert, bulkInsert, update
 * and delete each switch on the full code to pick a table and, for name/# paths, limit the
 * statement to that _id. Writes notify observers of the request Uri unless it carries the
 * no-notify fragment, and applyBatch wraps a batch of them in one transaction. The nested
 * UriBuilder writes the limit, group-by and conflict-mode query parameters, and its static readers
 * decode them inside the provider, which onCreate must have set up first.
 */
package com.lannoren.appmakerstorenative.data;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Adding a table means touching several places together: two match constants with the right low
 * nibble, two addURI calls, a case for both codes in query, update and delete, and a collection
 * case in insert and bulkInsert. A path left out of any switch reaches that method's default
 * branch and throws IllegalArgumentException. The six name-only paths registered last appear only
 * in query, so every write to them is refused in that same way.
 */
public class AppProvider extends ContentProvider {

	/**
	 * Every path below is registered under this authority, and matcher, BASE_URI and the MIME
	 * strings in getType are all built from it. Changing it changes every Uri this class builds or
	 * accepts, and it has to agree with the authority the provider is declared under, or the
	 * system never routes requests here.
	 */
	public static final String AUTHORITY = "com.lannoren.appFildeMonde.provider.data";
	public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
	/**
	 * Log tag, used by UriBuilder.getInsertConflictMode when an icMode value does not parse as an
	 * int.
	 */
	public static final String TAG = AppProvider.class.getSimpleName();
	/**
	 * These suffixes close the MIME types from getType. A collection Uri gives
	 * vnd.android.cursor.dir/vnd.AUTHORITY.dir and a row Uri gives
	 * vnd.android.cursor.item/vnd.AUTHORITY.item, the same pair for every table, so a caller
	 * cannot tell tables apart by type.
	 */
	public static final String SUBTYPE_DIR = ".dir";
	public static final String SUBTYPE_ITEM = ".item";

	/** Don't notify contentResolver after operation on uri with this fragment.
	 * <p>You can use methods {@link AppProvider#contentUriNoNotify(String)} or {@link AppProvider#contentUriNoNotify(String, long)} or build instance of uri with
	 * {@link AppProvider.UriBuilder#noNotify()} method
	 */
	@Deprecated
	public static final String FRAGMENT_NO_NOTIFY = "no-notify";
	/**
	 * Query key for a GROUP BY column. UriBuilder.QUERY_GROUP_BY points at this same string, so
	 * both names read and write the same parameter, and query passes its decoded value straight
	 * into the GROUP BY clause of the SELECT.
	 */
	@Deprecated
	public static final String QUERY_GROUP_BY = "groupBy";
	/**
	 * Query key for a row limit, also aliased by UriBuilder.QUERY_LIMIT. query hands the raw
	 * string to SQLiteQueryBuilder as its LIMIT, so "10" caps a cursor at ten rows and an absent
	 * key means no cap. Write methods never read it.
	 */
	@Deprecated
	public static final String QUERY_LIMIT = "limit";

	/**
	 * Each match code below sits in its own block of sixteen: the bits above the low nibble count
	 * up from one code to the next and the low nibble holds the type. For example
	 * contacts_and_socials is 4098 = 0x1002, so 4098 & 0xF = 2 (DIR), and contacts_and_socials/#
	 * is 4113 = 0x1011, giving 1 (ITEM). A new code must keep this layout, or getType reports the
	 * wrong MIME type or throws.
	 */
	protected static final int MATCH_TYPE_MASK = 0xF; // UriMatch type mask
	/** Uri match type DIR (collection). */
	protected static final int MATCH_TYPE_DIR = 2;
	/** Uri match type ITEM (single item). */
	protected static final int MATCH_TYPE_ITEM = 1;
	/** Uri match type CUSTOM. */
	protected static final int MATCH_TYPE_CUSTOM = 3;

	/** Uri matches contacts_and_socials */
	protected static final int MATCH_CONTACTSANDSOCIALS_CONTENT_URI = 4098;
	/** Uri matches contacts_and_socials/# */
	protected static final int MATCH_CONTACTSANDSOCIALS_CONTENT_URI_ITEM = 4113;

	/** Uri matches tags */
	protected static final int MATCH_TAG_CONTENT_URI = 4130;
	/** Uri matches tags/# */
	protected static final int MATCH_TAG_CONTENT_URI_ITEM = 4145;

	/** Uri matches about_us_item */
	protected static final int MATCH_ABOUTUSGADGETITEM_CONTENT_URI = 4162;
	/** Uri matches about_us_item/# */
	protected static final int MATCH_ABOUTUSGADGETITEM_CONTENT_URI_ITEM = 4177;

	/** Uri matches about_us_locations */
	protected static final int MATCH_LOCATIONS_CONTENT_URI = 4194;
	/** Uri matches about_us_locations/# */
	protected static final int MATCH_LOCATIONS_CONTENT_URI_ITEM = 4209;

	/** Uri matches qr_code_item */
	protected static final int MATCH_QRCODEGADGETITEM_CONTENT_URI = 4226;
	/** Uri matches qr_code_item/# */
	protected static final int MATCH_QRCODEGADGETITEM_CONTENT_URI_ITEM = 4241;

	/** Uri matches gadget_item_you_tube */
	protected static final int MATCH_YOUTUBEGADGETITEM_CONTENT_URI = 4258;
	/** Uri matches gadget_item_you_tube/# */
	protected static final int MATCH_YOUTUBEGADGETITEM_CONTENT_URI_ITEM = 4273;

	/** Uri matches youtube_channel */
	protected static final int MATCH_YOUTUBECHANNEL_CONTENT_URI = 4290;
	/** Uri matches youtube_channel/# */
	protected static final int MATCH_YOUTUBECHANNEL_CONTENT_URI_ITEM = 4305;

	/** Uri matches youtube_channel_video */
	protected static final int MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI = 4322;
	/** Uri matches youtube_channel_video/# */
	protected static final int MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI_ITEM = 4337;

	/** Uri matches news_gadget_item */
	protected static final int MATCH_NEWSGADGETITEM_CONTENT_URI = 4354;
	/** Uri matches news_gadget_item/# */
	protected static final int MATCH_NEWSGADGETITEM_CONTENT_URI_ITEM = 4369;

	/** Uri matches radio_item */
	protected static final int MATCH_RADIOGADGETITEM_CONTENT_URI = 4386;
	/** Uri matches radio_item/# */
	protected static final int MATCH_RADIOGADGETITEM_CONTENT_URI_ITEM = 4401;

	/** Uri matches gotoweb_item */
	protected static final int MATCH_GOTOWEBGADGETITEM_CONTENT_URI = 4418;
	/** Uri matches gotoweb_item/# */
	protected static final int MATCH_GOTOWEBGADGETITEM_CONTENT_URI_ITEM = 4433;

	/** Uri matches employees_item */
	protected static final int MATCH_EMPLOYEESGADGETITEM_CONTENT_URI = 4450;
	/** Uri matches employees_item/# */
	protected static final int MATCH_EMPLOYEESGADGETITEM_CONTENT_URI_ITEM = 4465;

	/** Uri matches goods_item */
	protected static final int MATCH_GOODSGADGETITEM_CONTENT_URI = 4482;
	/** Uri matches goods_item/# */
	protected static final int MATCH_GOODSGADGETITEM_CONTENT_URI_ITEM = 4497;

	/** Uri matches blog_item */
	protected static final int MATCH_BLOGGADGETITEM_CONTENT_URI = 4514;
	/** Uri matches blog_item/# */
	protected static final int MATCH_BLOGGADGETITEM_CONTENT_URI_ITEM = 4529;

	/** Uri matches twitter_item */
	protected static final int MATCH_TWITTERGADGETITEM_CONTENT_URI = 4546;
	/** Uri matches twitter_item/# */
	protected static final int MATCH_TWITTERGADGETITEM_CONTENT_URI_ITEM = 4561;

	/** Uri matches information_item */
	protected static final int MATCH_INFORMATIONGADGETITEM_CONTENT_URI = 4578;
	/** Uri matches information_item/# */
	protected static final int MATCH_INFORMATIONGADGETITEM_CONTENT_URI_ITEM = 4593;

	/** Uri matches photo_item */
	protected static final int MATCH_PHOTOGADGETITEM_CONTENT_URI = 4610;
	/** Uri matches photo_item/# */
	protected static final int MATCH_PHOTOGADGETITEM_CONTENT_URI_ITEM = 4625;

	/** Uri matches flickr_item */
	protected static final int MATCH_FLICKRGADGETITEM_CONTENT_URI = 4642;
	/** Uri matches flickr_item/# */
	protected static final int MATCH_FLICKRGADGETITEM_CONTENT_URI_ITEM = 4657;

	/** Uri matches facebook_item */
	protected static final int MATCH_FACEBOOKGADGETITEM_CONTENT_URI = 4674;
	/** Uri matches facebook_item/# */
	protected static final int MATCH_FACEBOOKGADGETITEM_CONTENT_URI_ITEM = 4689;

	/** Uri matches sub_gadget */
	protected static final int MATCH_SUBGADGET_CONTENT_URI = 4706;
	/** Uri matches sub_gadget/# */
	protected static final int MATCH_SUBGADGET_CONTENT_URI_ITEM = 4721;

	/** Uri matches gadget */
	protected static final int MATCH_GADGET_CONTENT_URI = 4738;
	/** Uri matches gadget/# */
	protected static final int MATCH_GADGET_CONTENT_URI_ITEM = 4753;

	/** Uri matches key_value_saveable */
	protected static final int MATCH_KEYVALUESAVEABLE_CONTENT_URI = 4770;
	/** Uri matches key_value_saveable/# */
	protected static final int MATCH_KEYVALUESAVEABLE_CONTENT_URI_ITEM = 4785;

	/** Uri matches form_editor_item */
	protected static final int MATCH_FORMEDITORGADGETITEM_CONTENT_URI = 4802;
	/** Uri matches form_editor_item/# */
	protected static final int MATCH_FORMEDITORGADGETITEM_CONTENT_URI_ITEM = 4817;

	/** Uri matches form_editor_select_options */
	protected static final int MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI = 4834;
	/** Uri matches form_editor_select_options/# */
	protected static final int MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI_ITEM = 4849;

	/** Uri matches events_gadget_item */
	protected static final int MATCH_EVENTSGADGETITEM_CONTENT_URI = 4866;
	/** Uri matches events_gadget_item/# */
	protected static final int MATCH_EVENTSGADGETITEM_CONTENT_URI_ITEM = 4881;

	/** Uri matches links_item */
	protected static final int MATCH_LINKSGADGETITEM_CONTENT_URI = 4898;
	/** Uri matches links_item/# */
	protected static final int MATCH_LINKSGADGETITEM_CONTENT_URI_ITEM = 4913;

	/** Uri matches podcasts_item */
	protected static final int MATCH_PODCASTSGADGETITEM_CONTENT_URI = 4930;
	/** Uri matches podcasts_item/# */
	protected static final int MATCH_PODCASTSGADGETITEM_CONTENT_URI_ITEM = 4945;

	/** Uri matches booking_item */
	protected static final int MATCH_BOOKINGGADGETITEM_CONTENT_URI = 4962;
	/** Uri matches booking_item/# */
	protected static final int MATCH_BOOKINGGADGETITEM_CONTENT_URI_ITEM = 4977;

	/** Uri matches take_away_item */
	protected static final int MATCH_TAKEAWAYGADGETITEM_CONTENT_URI = 4994;
	/** Uri matches take_away_item/# */
	protected static final int MATCH_TAKEAWAYGADGETITEM_CONTENT_URI_ITEM = 5009;

	/** Uri matches take_away_item_price */
	protected static final int MATCH_TAKEAWAYPRICE_CONTENT_URI = 5026;
	/** Uri matches take_away_item_price/# */
	protected static final int MATCH_TAKEAWAYPRICE_CONTENT_URI_ITEM = 5041;

	/** Uri matches take_away_item_subproduct */
	protected static final int MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI = 5058;
	/** Uri matches take_away_item_subproduct/# */
	protected static final int MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI_ITEM = 5073;

	/** Uri matches take_away_item_cart */
	protected static final int MATCH_TAKEAWAYCART_CONTENT_URI = 5090;
	/** Uri matches take_away_item_cart/# */
	protected static final int MATCH_TAKEAWAYCART_CONTENT_URI_ITEM = 5105;

	/** Uri matches countries_list */
	protected static final int MATCH_COUNTRYRESPONSE_CONTENT_URI = 5122;
	/** Uri matches countries_list/# */
	protected static final int MATCH_COUNTRYRESPONSE_CONTENT_URI_ITEM = 5137;

	/** Uri matches login_user */
	protected static final int MATCH_LOGINUSER_CONTENT_URI = 5154;
	/** Uri matches login_user/# */
	protected static final int MATCH_LOGINUSER_CONTENT_URI_ITEM = 5169;

	/** Uri matches forecast_item */
	protected static final int MATCH_FORECASTGADGETITEM_CONTENT_URI = 5186;
	/** Uri matches forecast_item/# */
	protected static final int MATCH_FORECASTGADGETITEM_CONTENT_URI_ITEM = 5201;

	/** Uri matches stamp_item */
	protected static final int MATCH_STAMPGADGETITEM_CONTENT_URI = 5218;
	/** Uri matches stamp_item/# */
	protected static final int MATCH_STAMPGADGETITEM_CONTENT_URI_ITEM = 5233;

	/** Uri matches poi_item */
	protected static final int MATCH_POIGADGETITEM_CONTENT_URI = 5250;
	/** Uri matches poi_item/# */
	protected static final int MATCH_POIGADGETITEM_CONTENT_URI_ITEM = 5265;

	/** Uri matches poi_stored_geofece */
	protected static final int MATCH_POISTOREDGEOFENCE_CONTENT_URI = 5282;
	/** Uri matches poi_stored_geofece/# */
	protected static final int MATCH_POISTOREDGEOFENCE_CONTENT_URI_ITEM = 5297;

	/** Uri matches app_content */
	protected static final int MATCH_APPCONTENT_CONTENT_URI = 5314;
	/** Uri matches app_content/# */
	protected static final int MATCH_APPCONTENT_CONTENT_URI_ITEM = 5329;

	/** Uri matches app_status */
	protected static final int MATCH_APPSTATUSSETTINGS_CONTENT_URI = 5346;
	/** Uri matches app_status/# */
	protected static final int MATCH_APPSTATUSSETTINGS_CONTENT_URI_ITEM = 5361;

	/** Uri matches banner_images */
	protected static final int MATCH_BANNER_CONTENT_URI = 5378;
	/** Uri matches banner_images/# */
	protected static final int MATCH_BANNER_CONTENT_URI_ITEM = 5393;

	/** Uri matches form_editor_conditional_logic */
	protected static final int MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI = 5410;
	/** Uri matches form_editor_conditional_logic/# */
	protected static final int MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI_ITEM = 5425;

	/** Uri matches custom_fields */
	protected static final int MATCH_CUSTOMFIELD_CONTENT_URI = 5442;
	/** Uri matches custom_fields/# */
	protected static final int MATCH_CUSTOMFIELD_CONTENT_URI_ITEM = 5457;

	/** Uri matches custom_end_user_fields */
	protected static final int MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI = 5474;
	/** Uri matches custom_end_user_fields/# */
	protected static final int MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI_ITEM = 5489;

	/** Uri matches flickr_data_items */
	protected static final int MATCH_FLICKRITEM_URI = 5506;
	/** Uri matches flickr_data_items/# */
	protected static final int MATCH_FLICKRITEM_URI_ITEM = 5521;

	/** Uri matches form_editor_keep_after_submit */
	protected static final int MATCH_FORMEDITORITEMKEEP_CONTENT_URI = 5538;
	/** Uri matches form_editor_keep_after_submit/# */
	protected static final int MATCH_FORMEDITORITEMKEEP_CONTENT_URI_ITEM = 5553;

	/** Uri matches news_items */
	protected static final int MATCH_NEWSITEM_CONTENT_URI = 5570;
	/** Uri matches news_items/# */
	protected static final int MATCH_NEWSITEM_CONTENT_URI_ITEM = 5585;

	/** Uri matches stamp_history_items */
	protected static final int MATCH_ISSUANCE_CONTENT_URI = 5602;
	/** Uri matches stamp_history_items/# */
	protected static final int MATCH_ISSUANCE_CONTENT_URI_ITEM = 5617;

	/** Uri matches twitter_users */
	protected static final int MATCH_TWITTERITEMRESPONSE_CONTENT_URI = 5634;
	/** Uri matches twitter_users/# */
	protected static final int MATCH_TWITTERITEMRESPONSE_CONTENT_URI_ITEM = 5649;

	/** Uri matches take_away_price_view */
	protected static final int MATCH_TAKEAWAYPRICEVIEW_CONTENT_URI = 5666;

	/** Uri matches take_away_subproduct_view */
	protected static final int MATCH_TAKEAWAYSUBPRODUCTVIEW_CONTENT_URI = 5682;

	/** Uri matches about_us_location_by_gadget_id */
	protected static final int MATCH_LOCATIONSFROMGADGETID_CONTENT_URI = 5698;

	/** Uri matches about_us_contacts_and_socials_by_gadget_id */
	protected static final int MATCH_CONTACTSANDSOCIALSFROMGADGETID_CONTENT_URI = 5714;

	/** Uri matches information_with_tags_view */
	protected static final int MATCH_INFORMATIONWITHTAGS_CONTENT_URI = 5730;

	/** Uri matches subgadget_with_gadget */
	protected static final int MATCH_SUBGADGETSWITHGADGETS_CONTENT_URI = 5746;

	/**
	 * One matcher is shared by all instances and filled once in the static block. NO_MATCH makes
	 * match return -1 for an unknown path, and every switch sends -1 to its default branch.
	 * Matching looks only at authority and path segments, so query parameters and the no-notify
	 * fragment never change which code is found, and "#" accepts only a run of digits.
	 */
	protected static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Looked up by the full match code when the low nibble of that code is MATCH_TYPE_CUSTOM.
	 * SparseArray.get gives null for a code with no entry, and getType then returns that null as
	 * the type.
	 */
	protected static final SparseArray<String> customTypes = new SparseArray<String>();

	static {
		// Each table gets two patterns: the bare name, matched as a collection, and name/# for a
		// single row whose digits later become the _id filter. Every pattern here is a fixed
		// segment or a fixed segment plus "#", so no two of them can match the same path and the
		// order of these calls does not matter.
		matcher.addURI(AUTHORITY, "contacts_and_socials", MATCH_CONTACTSANDSOCIALS_CONTENT_URI);
		matcher.addURI(AUTHORITY, "contacts_and_socials/#", MATCH_CONTACTSANDSOCIALS_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "tags", MATCH_TAG_CONTENT_URI);
		matcher.addURI(AUTHORITY, "tags/#", MATCH_TAG_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "about_us_item", MATCH_ABOUTUSGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "about_us_item/#", MATCH_ABOUTUSGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "about_us_locations", MATCH_LOCATIONS_CONTENT_URI);
		matcher.addURI(AUTHORITY, "about_us_locations/#", MATCH_LOCATIONS_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "qr_code_item", MATCH_QRCODEGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "qr_code_item/#", MATCH_QRCODEGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "gadget_item_you_tube", MATCH_YOUTUBEGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "gadget_item_you_tube/#", MATCH_YOUTUBEGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "youtube_channel", MATCH_YOUTUBECHANNEL_CONTENT_URI);
		matcher.addURI(AUTHORITY, "youtube_channel/#", MATCH_YOUTUBECHANNEL_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "youtube_channel_video", MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI);
		matcher.addURI(AUTHORITY, "youtube_channel_video/#", MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "news_gadget_item", MATCH_NEWSGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "news_gadget_item/#", MATCH_NEWSGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "radio_item", MATCH_RADIOGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "radio_item/#", MATCH_RADIOGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "gotoweb_item", MATCH_GOTOWEBGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "gotoweb_item/#", MATCH_GOTOWEBGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "employees_item", MATCH_EMPLOYEESGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "employees_item/#", MATCH_EMPLOYEESGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "goods_item", MATCH_GOODSGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "goods_item/#", MATCH_GOODSGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "blog_item", MATCH_BLOGGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "blog_item/#", MATCH_BLOGGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "twitter_item", MATCH_TWITTERGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "twitter_item/#", MATCH_TWITTERGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "information_item", MATCH_INFORMATIONGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "information_item/#", MATCH_INFORMATIONGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "photo_item", MATCH_PHOTOGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "photo_item/#", MATCH_PHOTOGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "flickr_item", MATCH_FLICKRGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "flickr_item/#", MATCH_FLICKRGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "facebook_item", MATCH_FACEBOOKGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "facebook_item/#", MATCH_FACEBOOKGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "sub_gadget", MATCH_SUBGADGET_CONTENT_URI);
		matcher.addURI(AUTHORITY, "sub_gadget/#", MATCH_SUBGADGET_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "gadget", MATCH_GADGET_CONTENT_URI);
		matcher.addURI(AUTHORITY, "gadget/#", MATCH_GADGET_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "key_value_saveable", MATCH_KEYVALUESAVEABLE_CONTENT_URI);
		matcher.addURI(AUTHORITY, "key_value_saveable/#", MATCH_KEYVALUESAVEABLE_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "form_editor_item", MATCH_FORMEDITORGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "form_editor_item/#", MATCH_FORMEDITORGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "form_editor_select_options", MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI);
		matcher.addURI(AUTHORITY, "form_editor_select_options/#", MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "events_gadget_item", MATCH_EVENTSGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "events_gadget_item/#", MATCH_EVENTSGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "links_item", MATCH_LINKSGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "links_item/#", MATCH_LINKSGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "podcasts_item", MATCH_PODCASTSGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "podcasts_item/#", MATCH_PODCASTSGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "booking_item", MATCH_BOOKINGGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "booking_item/#", MATCH_BOOKINGGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "take_away_item", MATCH_TAKEAWAYGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "take_away_item/#", MATCH_TAKEAWAYGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "take_away_item_price", MATCH_TAKEAWAYPRICE_CONTENT_URI);
		matcher.addURI(AUTHORITY, "take_away_item_price/#", MATCH_TAKEAWAYPRICE_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "take_away_item_subproduct", MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI);
		matcher.addURI(AUTHORITY, "take_away_item_subproduct/#", MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "take_away_item_cart", MATCH_TAKEAWAYCART_CONTENT_URI);
		matcher.addURI(AUTHORITY, "take_away_item_cart/#", MATCH_TAKEAWAYCART_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "countries_list", MATCH_COUNTRYRESPONSE_CONTENT_URI);
		matcher.addURI(AUTHORITY, "countries_list/#", MATCH_COUNTRYRESPONSE_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "login_user", MATCH_LOGINUSER_CONTENT_URI);
		matcher.addURI(AUTHORITY, "login_user/#", MATCH_LOGINUSER_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "forecast_item", MATCH_FORECASTGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "forecast_item/#", MATCH_FORECASTGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "stamp_item", MATCH_STAMPGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "stamp_item/#", MATCH_STAMPGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "poi_item", MATCH_POIGADGETITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "poi_item/#", MATCH_POIGADGETITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "poi_stored_geofece", MATCH_POISTOREDGEOFENCE_CONTENT_URI);
		matcher.addURI(AUTHORITY, "poi_stored_geofece/#", MATCH_POISTOREDGEOFENCE_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "app_content", MATCH_APPCONTENT_CONTENT_URI);
		matcher.addURI(AUTHORITY, "app_content/#", MATCH_APPCONTENT_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "app_status", MATCH_APPSTATUSSETTINGS_CONTENT_URI);
		matcher.addURI(AUTHORITY, "app_status/#", MATCH_APPSTATUSSETTINGS_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "banner_images", MATCH_BANNER_CONTENT_URI);
		matcher.addURI(AUTHORITY, "banner_images/#", MATCH_BANNER_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "form_editor_conditional_logic", MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI);
		matcher.addURI(AUTHORITY, "form_editor_conditional_logic/#", MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "custom_fields", MATCH_CUSTOMFIELD_CONTENT_URI);
		matcher.addURI(AUTHORITY, "custom_fields/#", MATCH_CUSTOMFIELD_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "custom_end_user_fields", MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI);
		matcher.addURI(AUTHORITY, "custom_end_user_fields/#", MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "flickr_data_items", MATCH_FLICKRITEM_URI);
		matcher.addURI(AUTHORITY, "flickr_data_items/#", MATCH_FLICKRITEM_URI_ITEM);
		matcher.addURI(AUTHORITY, "form_editor_keep_after_submit", MATCH_FORMEDITORITEMKEEP_CONTENT_URI);
		matcher.addURI(AUTHORITY, "form_editor_keep_after_submit/#", MATCH_FORMEDITORITEMKEEP_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "news_items", MATCH_NEWSITEM_CONTENT_URI);
		matcher.addURI(AUTHORITY, "news_items/#", MATCH_NEWSITEM_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "stamp_history_items", MATCH_ISSUANCE_CONTENT_URI);
		matcher.addURI(AUTHORITY, "stamp_history_items/#", MATCH_ISSUANCE_CONTENT_URI_ITEM);
		matcher.addURI(AUTHORITY, "twitter_users", MATCH_TWITTERITEMRESPONSE_CONTENT_URI);
		matcher.addURI(AUTHORITY, "twitter_users/#", MATCH_TWITTERITEMRESPONSE_CONTENT_URI_ITEM);
		// The last six paths are single names with no /# form. query passes each name to setTables
		// like any other, while insert, bulkInsert, update and delete have no case for them and
		// throw IllegalArgumentException.
		matcher.addURI(AUTHORITY, "take_away_price_view", MATCH_TAKEAWAYPRICEVIEW_CONTENT_URI);
		matcher.addURI(AUTHORITY, "take_away_subproduct_view", MATCH_TAKEAWAYSUBPRODUCTVIEW_CONTENT_URI);
		matcher.addURI(AUTHORITY, "about_us_location_by_gadget_id", MATCH_LOCATIONSFROMGADGETID_CONTENT_URI);
		matcher.addURI(AUTHORITY, "about_us_contacts_and_socials_by_gadget_id", MATCH_CONTACTSANDSOCIALSFROMGADGETID_CONTENT_URI);
		matcher.addURI(AUTHORITY, "information_with_tags_view", MATCH_INFORMATIONWITHTAGS_CONTENT_URI);
		matcher.addURI(AUTHORITY, "subgadget_with_gadget", MATCH_SUBGADGETSWITHGADGETS_CONTENT_URI);
	}

	/**
	 * Created in onCreate. Every operation gets its database through it, and the writes reached
	 * from applyBatch call getWritableDatabase on this same helper, which is how their statements
	 * end up inside the batch transaction.
	 */
	protected SQLiteOpenHelper dbHelper;
	/**
	 * Cached in onCreate and passed to notifyUri by insert, bulkInsert, update and delete. query
	 * instead asks getContext() for the resolver when it registers the cursor.
	 */
	protected ContentResolver contentResolver;
	/**
	 * Used by bulkInsert when the Uri has no biMode parameter. It is not final, so a subclass can
	 * switch the default to INSERT, which then leaves clashing rows as stored instead of replacing
	 * them.
	 */
	protected BulkInsertConflictMode defaultBulkInsertConflictMode = BulkInsertConflictMode.REPLACE;
	/**
	 * Used by insert when the Uri has no icMode parameter or one that fails to parse.
	 * SQLiteDatabase.CONFLICT_REPLACE makes a row with a clashing unique key take the place of the
	 * stored one; a subclass may set any other SQLiteDatabase CONFLICT_ constant.
	 */
	protected int defaultInsertConflictMode = SQLiteDatabase.CONFLICT_REPLACE;

	/**
	 * The system calls this before any other callback, so dbHelper and contentResolver are set by
	 * the time query or a write runs. Returning true reports the provider as started; nothing here
	 * opens the database itself.
	 */
	@Override public boolean onCreate() {
		final Context ctx = getContext();
		dbHelper = new DbHelper(ctx);
		contentResolver = ctx.getContentResolver();
		return true;
	}

	@Override public String getType(Uri uri) {
		// A path outside the table gives NO_MATCH, which is -1, and -1 & 0xF is 15, a value no
		// type case handles, so the default branch throws.
		final int match = matcher.match(uri);
		String res = null;
		switch (match & MATCH_TYPE_MASK) {
			case MATCH_TYPE_DIR:
				res = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + AUTHORITY + SUBTYPE_DIR;
				break;
			case MATCH_TYPE_ITEM:
				res = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + AUTHORITY + SUBTYPE_ITEM;
				break;
			// Custom codes are looked up by the whole code, not the nibble, so two custom paths
			// can carry different MIME strings.
			case MATCH_TYPE_CUSTOM:
				res = customTypes.get(match);
				break;
			// Unknown paths throw here instead of returning null as a type.
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}
		return res;
	}

	/**
	 * Picks the table from the match code, narrows item paths to one _id, then runs a single
	 * SELECT whose group-by and limit come from the query parameters of the Uri. The returned
	 * cursor is registered for change notifications on the exact Uri given. projection and
	 * sortOrder are passed through untouched, and a null projection selects every column. The
	 * no-notify fragment has no effect here; it only matters to the write methods.
	 */
	@Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String nvSelection;
		String[] nvSelectionArgs;

		// A fresh builder per call, and each case sets only its table on it, so nothing carries
		// over from one query to the next.
		final SQLiteQueryBuilder query = new SQLiteQueryBuilder();

		// Collection codes only set the table and leave selection and args as the caller gave
		// them; item codes also add an _id test built from the last path segment.
		switch (matcher.match(uri)) {
			// Collection case: a null selection reads every row of the table, subject only to the
			// limit and group-by from the Uri.
			case MATCH_CONTACTSANDSOCIALS_CONTENT_URI:
				query.setTables("contacts_and_socials");
				break;
			case MATCH_CONTACTSANDSOCIALS_CONTENT_URI_ITEM:
				query.setTables("contacts_and_socials");
				// concatenateWhere returns "_id = ?" alone when the caller passed no selection, so
				// the item path still filters to one row.
				nvSelection = concatenateWhere(selection, "_id = ?");
				// The id is appended after the caller's args, matching the placeholder order built
				// on the previous line. Putting it first would bind the id to the caller's first
				// "?" and the caller's first value to _id.
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_TAG_CONTENT_URI:
				query.setTables("tags");
				break;
			case MATCH_TAG_CONTENT_URI_ITEM:
				query.setTables("tags");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_ABOUTUSGADGETITEM_CONTENT_URI:
				query.setTables("about_us_item");
				break;
			case MATCH_ABOUTUSGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("about_us_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_LOCATIONS_CONTENT_URI:
				query.setTables("about_us_locations");
				break;
			case MATCH_LOCATIONS_CONTENT_URI_ITEM:
				query.setTables("about_us_locations");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_QRCODEGADGETITEM_CONTENT_URI:
				query.setTables("qr_code_item");
				break;
			case MATCH_QRCODEGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("qr_code_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_YOUTUBEGADGETITEM_CONTENT_URI:
				query.setTables("gadget_item_you_tube");
				break;
			case MATCH_YOUTUBEGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("gadget_item_you_tube");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_YOUTUBECHANNEL_CONTENT_URI:
				query.setTables("youtube_channel");
				break;
			case MATCH_YOUTUBECHANNEL_CONTENT_URI_ITEM:
				query.setTables("youtube_channel");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI:
				query.setTables("youtube_channel_video");
				break;
			case MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI_ITEM:
				query.setTables("youtube_channel_video");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_NEWSGADGETITEM_CONTENT_URI:
				query.setTables("news_gadget_item");
				break;
			case MATCH_NEWSGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("news_gadget_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_RADIOGADGETITEM_CONTENT_URI:
				query.setTables("radio_item");
				break;
			case MATCH_RADIOGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("radio_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_GOTOWEBGADGETITEM_CONTENT_URI:
				query.setTables("gotoweb_item");
				break;
			case MATCH_GOTOWEBGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("gotoweb_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_EMPLOYEESGADGETITEM_CONTENT_URI:
				query.setTables("employees_item");
				break;
			case MATCH_EMPLOYEESGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("employees_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_GOODSGADGETITEM_CONTENT_URI:
				query.setTables("goods_item");
				break;
			case MATCH_GOODSGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("goods_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_BLOGGADGETITEM_CONTENT_URI:
				query.setTables("blog_item");
				break;
			case MATCH_BLOGGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("blog_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_TWITTERGADGETITEM_CONTENT_URI:
				query.setTables("twitter_item");
				break;
			case MATCH_TWITTERGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("twitter_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_INFORMATIONGADGETITEM_CONTENT_URI:
				query.setTables("information_item");
				break;
			case MATCH_INFORMATIONGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("information_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_PHOTOGADGETITEM_CONTENT_URI:
				query.setTables("photo_item");
				break;
			case MATCH_PHOTOGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("photo_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_FLICKRGADGETITEM_CONTENT_URI:
				query.setTables("flickr_item");
				break;
			case MATCH_FLICKRGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("flickr_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_FACEBOOKGADGETITEM_CONTENT_URI:
				query.setTables("facebook_item");
				break;
			case MATCH_FACEBOOKGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("facebook_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_SUBGADGET_CONTENT_URI:
				query.setTables("sub_gadget");
				break;
			case MATCH_SUBGADGET_CONTENT_URI_ITEM:
				query.setTables("sub_gadget");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_GADGET_CONTENT_URI:
				query.setTables("gadget");
				break;
			case MATCH_GADGET_CONTENT_URI_ITEM:
				query.setTables("gadget");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_KEYVALUESAVEABLE_CONTENT_URI:
				query.setTables("key_value_saveable");
				break;
			case MATCH_KEYVALUESAVEABLE_CONTENT_URI_ITEM:
				query.setTables("key_value_saveable");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_FORMEDITORGADGETITEM_CONTENT_URI:
				query.setTables("form_editor_item");
				break;
			case MATCH_FORMEDITORGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("form_editor_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI:
				query.setTables("form_editor_select_options");
				break;
			case MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI_ITEM:
				query.setTables("form_editor_select_options");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_EVENTSGADGETITEM_CONTENT_URI:
				query.setTables("events_gadget_item");
				break;
			case MATCH_EVENTSGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("events_gadget_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_LINKSGADGETITEM_CONTENT_URI:
				query.setTables("links_item");
				break;
			case MATCH_LINKSGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("links_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_PODCASTSGADGETITEM_CONTENT_URI:
				query.setTables("podcasts_item");
				break;
			case MATCH_PODCASTSGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("podcasts_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_BOOKINGGADGETITEM_CONTENT_URI:
				query.setTables("booking_item");
				break;
			case MATCH_BOOKINGGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("booking_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_TAKEAWAYGADGETITEM_CONTENT_URI:
				query.setTables("take_away_item");
				break;
			case MATCH_TAKEAWAYGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("take_away_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_TAKEAWAYPRICE_CONTENT_URI:
				query.setTables("take_away_item_price");
				break;
			case MATCH_TAKEAWAYPRICE_CONTENT_URI_ITEM:
				query.setTables("take_away_item_price");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI:
				query.setTables("take_away_item_subproduct");
				break;
			case MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI_ITEM:
				query.setTables("take_away_item_subproduct");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_TAKEAWAYCART_CONTENT_URI:
				query.setTables("take_away_item_cart");
				break;
			case MATCH_TAKEAWAYCART_CONTENT_URI_ITEM:
				query.setTables("take_away_item_cart");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_COUNTRYRESPONSE_CONTENT_URI:
				query.setTables("countries_list");
				break;
			case MATCH_COUNTRYRESPONSE_CONTENT_URI_ITEM:
				query.setTables("countries_list");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_LOGINUSER_CONTENT_URI:
				query.setTables("login_user");
				break;
			case MATCH_LOGINUSER_CONTENT_URI_ITEM:
				query.setTables("login_user");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_FORECASTGADGETITEM_CONTENT_URI:
				query.setTables("forecast_item");
				break;
			case MATCH_FORECASTGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("forecast_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_STAMPGADGETITEM_CONTENT_URI:
				query.setTables("stamp_item");
				break;
			case MATCH_STAMPGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("stamp_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_POIGADGETITEM_CONTENT_URI:
				query.setTables("poi_item");
				break;
			case MATCH_POIGADGETITEM_CONTENT_URI_ITEM:
				query.setTables("poi_item");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_POISTOREDGEOFENCE_CONTENT_URI:
				query.setTables("poi_stored_geofece");
				break;
			case MATCH_POISTOREDGEOFENCE_CONTENT_URI_ITEM:
				query.setTables("poi_stored_geofece");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_APPCONTENT_CONTENT_URI:
				query.setTables("app_content");
				break;
			case MATCH_APPCONTENT_CONTENT_URI_ITEM:
				query.setTables("app_content");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_APPSTATUSSETTINGS_CONTENT_URI:
				query.setTables("app_status");
				break;
			case MATCH_APPSTATUSSETTINGS_CONTENT_URI_ITEM:
				query.setTables("app_status");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_BANNER_CONTENT_URI:
				query.setTables("banner_images");
				break;
			case MATCH_BANNER_CONTENT_URI_ITEM:
				query.setTables("banner_images");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI:
				query.setTables("form_editor_conditional_logic");
				break;
			case MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI_ITEM:
				query.setTables("form_editor_conditional_logic");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_CUSTOMFIELD_CONTENT_URI:
				query.setTables("custom_fields");
				break;
			case MATCH_CUSTOMFIELD_CONTENT_URI_ITEM:
				query.setTables("custom_fields");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI:
				query.setTables("custom_end_user_fields");
				break;
			case MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI_ITEM:
				query.setTables("custom_end_user_fields");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_FLICKRITEM_URI:
				query.setTables("flickr_data_items");
				break;
			case MATCH_FLICKRITEM_URI_ITEM:
				query.setTables("flickr_data_items");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_FORMEDITORITEMKEEP_CONTENT_URI:
				query.setTables("form_editor_keep_after_submit");
				break;
			case MATCH_FORMEDITORITEMKEEP_CONTENT_URI_ITEM:
				query.setTables("form_editor_keep_after_submit");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_NEWSITEM_CONTENT_URI:
				query.setTables("news_items");
				break;
			case MATCH_NEWSITEM_CONTENT_URI_ITEM:
				query.setTables("news_items");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_ISSUANCE_CONTENT_URI:
				query.setTables("stamp_history_items");
				break;
			case MATCH_ISSUANCE_CONTENT_URI_ITEM:
				query.setTables("stamp_history_items");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			case MATCH_TWITTERITEMRESPONSE_CONTENT_URI:
				query.setTables("twitter_users");
				break;
			case MATCH_TWITTERITEMRESPONSE_CONTENT_URI_ITEM:
				query.setTables("twitter_users");
				nvSelection = concatenateWhere(selection, "_id = ?");
				nvSelectionArgs = appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
				selection = nvSelection;
				selectionArgs = nvSelectionArgs;
				break;
			// From here on the cases have no /# form and no _id handling. The names go to
			// setTables as given, so the caller's selection, sort order and the limit and group-by
			// from the Uri all apply to them unchanged.
			case MATCH_TAKEAWAYPRICEVIEW_CONTENT_URI:
				query.setTables("take_away_price_view");
				break;
			case MATCH_TAKEAWAYSUBPRODUCTVIEW_CONTENT_URI:
				query.setTables("take_away_subproduct_view");
				break;
			case MATCH_LOCATIONSFROMGADGETID_CONTENT_URI:
				query.setTables("about_us_location_by_gadget_id");
				break;
			case MATCH_CONTACTSANDSOCIALSFROMGADGETID_CONTENT_URI:
				query.setTables("about_us_contacts_and_socials_by_gadget_id");
				break;
			case MATCH_INFORMATIONWITHTAGS_CONTENT_URI:
				query.setTables("information_with_tags_view");
				break;
			case MATCH_SUBGADGETSWITHGADGETS_CONTENT_URI:
				query.setTables("subgadget_with_gadget");
				break;
			// Reached for -1, meaning no pattern matched, and also for any code registered in the
			// matcher without a case in this switch.
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}

		// groupBy and limit come from the query string of the Uri, not from method arguments, and
		// having is passed as null every time, so a grouped query cannot filter its groups through
		// this provider. The readable database is requested from dbHelper on each call.
		final Cursor c = query.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, UriBuilder.getGroupBy(uri), null, sortOrder, UriBuilder.getLimit(uri));
		// Registers the cursor on the request Uri, so a later write that calls notifyUri on that
		// Uri reaches observers of this cursor and lets them reload. Writes sent with the
		// no-notify fragment do not reach it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Runs every operation inside one transaction. The default applyBatch calls this provider's
	 * insert, update and delete for each operation, and those get the writable database from the
	 * same helper, so their statements join the transaction opened here. If any operation throws,
	 * the success flag is never set and endTransaction rolls back every earlier operation of the
	 * batch. Each operation still sends its own change notification as it runs, before the batch
	 * commits.
	 */
	@Override public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		// The handle comes from dbHelper, the same source the nested insert, update and delete
		// calls use, so they see the transaction begun on the next line.
		final SQLiteDatabase sql = dbHelper.getWritableDatabase();
		sql.beginTransaction();
		try {
			// An OperationApplicationException from a failed expected-count check, or any runtime
			// exception from an operation, leaves this call; the finally block rolls back before
			// it propagates.
			final ContentProviderResult[] res = super.applyBatch(operations);
			// Marked successful only after every operation returned, so the endTransaction call
			// below commits.
			sql.setTransactionSuccessful();
			return res;
		} finally {
			// Runs on every exit, committing after success and rolling back otherwise; without it
			// the transaction would stay open on this thread.
			sql.endTransaction();
		}
	}

	/**
	 * Accepts only collection paths; item paths and the six name-only paths throw. Writes every
	 * ContentValues into the one table inside a single transaction, chooses REPLACE or INSERT from
	 * the Uri, and sends one notification after commit rather than one per row.
	 */
	@Override public int bulkInsert(Uri uri, ContentValues[] values) {
		final String table;
		switch (matcher.match(uri)) {
			// As in every case here, the table name is the same string as the registered path.
			case MATCH_CONTACTSANDSOCIALS_CONTENT_URI:
				table = "contacts_and_socials";
				break;
			case MATCH_TAG_CONTENT_URI:
				table = "tags";
				break;
			case MATCH_ABOUTUSGADGETITEM_CONTENT_URI:
				table = "about_us_item";
				break;
			case MATCH_LOCATIONS_CONTENT_URI:
				table = "about_us_locations";
				break;
			case MATCH_QRCODEGADGETITEM_CONTENT_URI:
				table = "qr_code_item";
				break;
			case MATCH_YOUTUBEGADGETITEM_CONTENT_URI:
				table = "gadget_item_you_tube";
				break;
			case MATCH_YOUTUBECHANNEL_CONTENT_URI:
				table = "youtube_channel";
				break;
			case MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI:
				table = "youtube_channel_video";
				break;
			case MATCH_NEWSGADGETITEM_CONTENT_URI:
				table = "news_gadget_item";
				break;
			case MATCH_RADIOGADGETITEM_CONTENT_URI:
				table = "radio_item";
				break;
			case MATCH_GOTOWEBGADGETITEM_CONTENT_URI:
				table = "gotoweb_item";
				break;
			case MATCH_EMPLOYEESGADGETITEM_CONTENT_URI:
				table = "employees_item";
				break;
			case MATCH_GOODSGADGETITEM_CONTENT_URI:
				table = "goods_item";
				break;
			case MATCH_BLOGGADGETITEM_CONTENT_URI:
				table = "blog_item";
				break;
			case MATCH_TWITTERGADGETITEM_CONTENT_URI:
				table = "twitter_item";
				break;
			case MATCH_INFORMATIONGADGETITEM_CONTENT_URI:
				table = "information_item";
				break;
			case MATCH_PHOTOGADGETITEM_CONTENT_URI:
				table = "photo_item";
				break;
			case MATCH_FLICKRGADGETITEM_CONTENT_URI:
				table = "flickr_item";
				break;
			case MATCH_FACEBOOKGADGETITEM_CONTENT_URI:
				table = "facebook_item";
				break;
			case MATCH_SUBGADGET_CONTENT_URI:
				table = "sub_gadget";
				break;
			case MATCH_GADGET_CONTENT_URI:
				table = "gadget";
				break;
			case MATCH_KEYVALUESAVEABLE_CONTENT_URI:
				table = "key_value_saveable";
				break;
			case MATCH_FORMEDITORGADGETITEM_CONTENT_URI:
				table = "form_editor_item";
				break;
			case MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI:
				table = "form_editor_select_options";
				break;
			case MATCH_EVENTSGADGETITEM_CONTENT_URI:
				table = "events_gadget_item";
				break;
			case MATCH_LINKSGADGETITEM_CONTENT_URI:
				table = "links_item";
				break;
			case MATCH_PODCASTSGADGETITEM_CONTENT_URI:
				table = "podcasts_item";
				break;
			case MATCH_BOOKINGGADGETITEM_CONTENT_URI:
				table = "booking_item";
				break;
			case MATCH_TAKEAWAYGADGETITEM_CONTENT_URI:
				table = "take_away_item";
				break;
			case MATCH_TAKEAWAYPRICE_CONTENT_URI:
				table = "take_away_item_price";
				break;
			case MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI:
				table = "take_away_item_subproduct";
				break;
			case MATCH_TAKEAWAYCART_CONTENT_URI:
				table = "take_away_item_cart";
				break;
			case MATCH_COUNTRYRESPONSE_CONTENT_URI:
				table = "countries_list";
				break;
			case MATCH_LOGINUSER_CONTENT_URI:
				table = "login_user";
				break;
			case MATCH_FORECASTGADGETITEM_CONTENT_URI:
				table = "forecast_item";
				break;
			case MATCH_STAMPGADGETITEM_CONTENT_URI:
				table = "stamp_item";
				break;
			case MATCH_POIGADGETITEM_CONTENT_URI:
				table = "poi_item";
				break;
			case MATCH_POISTOREDGEOFENCE_CONTENT_URI:
				table = "poi_stored_geofece";
				break;
			case MATCH_APPCONTENT_CONTENT_URI:
				table = "app_content";
				break;
			case MATCH_APPSTATUSSETTINGS_CONTENT_URI:
				table = "app_status";
				break;
			case MATCH_BANNER_CONTENT_URI:
				table = "banner_images";
				break;
			case MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI:
				table = "form_editor_conditional_logic";
				break;
			case MATCH_CUSTOMFIELD_CONTENT_URI:
				table = "custom_fields";
				break;
			case MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI:
				table = "custom_end_user_fields";
				break;
			case MATCH_FLICKRITEM_URI:
				table = "flickr_data_items";
				break;
			case MATCH_FORMEDITORITEMKEEP_CONTENT_URI:
				table = "form_editor_keep_after_submit";
				break;
			case MATCH_NEWSITEM_CONTENT_URI:
				table = "news_items";
				break;
			case MATCH_ISSUANCE_CONTENT_URI:
				table = "stamp_history_items";
				break;
			case MATCH_TWITTERITEMRESPONSE_CONTENT_URI:
				table = "twitter_users";
				break;
			// Also reached by the six name-only paths, which query can read but this method cannot
			// write.
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}
		// Reads biMode from the Uri, written as REPLACE or INSERT by
		// BulkInsertConflictMode.name(). Enum valueOf is case-sensitive and throws
		// IllegalArgumentException for any other text, and since that happens before the
		// transaction starts, nothing is written in that case.
		final BulkInsertConflictMode conflict = UriBuilder.getBulkInsertConflictMode(uri, defaultBulkInsertConflictMode);
		// The table check and mode parse come first, so an unsupported Uri or bad biMode never
		// opens a transaction.
		final SQLiteDatabase sql = dbHelper.getWritableDatabase();
		// One transaction around the whole loop makes all rows appear together and spares a commit
		// per row.
		sql.beginTransaction();
		// Declared outside the try so it is still in scope at the return after the transaction has
		// ended.
		int count = 0;
		try {
			// An empty values array skips the loop, commits an empty transaction, still notifies
			// unless no-notify was set, and returns 0.
			for(ContentValues cv : values) {
				long id;
				// REPLACE mode removes any stored row that clashes with the new values on a unique
				// key and inserts the new values in its place.
				if(conflict == BulkInsertConflictMode.REPLACE) {
					id = sql.replace(table, null, cv);
				} else {
					// INSERT mode keeps the stored row unchanged on a clash and drops the new
					// values.
					id = sql.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
				}
				// REPLACE returns -1 for a row that failed, INSERT for a row that clashed (any other
				// failure throws and rolls the batch back), so the count is the number of rows
				// actually stored, not values.length.
				if(id != -1)count++;
			}
			// Reached only if no statement threw; an exception from insertWithOnConflict skips
			// this line, so endTransaction discards every row of the call and the exception leaves
			// the method without any notification.
			sql.setTransactionSuccessful();
		} finally {
			sql.endTransaction();
		}
		// Notification goes out after commit, once for the whole call, on the collection Uri as
		// given, so observers see all stored rows at once.
		if (!UriBuilder.isIgnoreNotify(uri)) notifyUri(contentResolver, uri);
		// Worked case: three values in INSERT mode where the second clashes with a stored key give
		// ids such as 41, -1, 42 and a return of 2.
		return count;
	}

	/**
	 * Accepts only collection paths and inserts one row with a conflict mode taken from the Uri,
	 * then returns a row Uri built from the new id. No transaction is opened here, so inside
	 * applyBatch the write joins the batch transaction.
	 */
	@Override public Uri insert(Uri uri, ContentValues values) {
		final String table;
		// Same collection-only table map as bulkInsert; an item path such as tags/7 throws.
		switch (matcher.match(uri)) {
			case MATCH_CONTACTSANDSOCIALS_CONTENT_URI:
				table = "contacts_and_socials";
				break;
			case MATCH_TAG_CONTENT_URI:
				table = "tags";
				break;
			case MATCH_ABOUTUSGADGETITEM_CONTENT_URI:
				table = "about_us_item";
				break;
			case MATCH_LOCATIONS_CONTENT_URI:
				table = "about_us_locations";
				break;
			case MATCH_QRCODEGADGETITEM_CONTENT_URI:
				table = "qr_code_item";
				break;
			case MATCH_YOUTUBEGADGETITEM_CONTENT_URI:
				table = "gadget_item_you_tube";
				break;
			case MATCH_YOUTUBECHANNEL_CONTENT_URI:
				table = "youtube_channel";
				break;
			case MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI:
				table = "youtube_channel_video";
				break;
			case MATCH_NEWSGADGETITEM_CONTENT_URI:
				table = "news_gadget_item";
				break;
			case MATCH_RADIOGADGETITEM_CONTENT_URI:
				table = "radio_item";
				break;
			case MATCH_GOTOWEBGADGETITEM_CONTENT_URI:
				table = "gotoweb_item";
				break;
			case MATCH_EMPLOYEESGADGETITEM_CONTENT_URI:
				table = "employees_item";
				break;
			case MATCH_GOODSGADGETITEM_CONTENT_URI:
				table = "goods_item";
				break;
			case MATCH_BLOGGADGETITEM_CONTENT_URI:
				table = "blog_item";
				break;
			case MATCH_TWITTERGADGETITEM_CONTENT_URI:
				table = "twitter_item";
				break;
			case MATCH_INFORMATIONGADGETITEM_CONTENT_URI:
				table = "information_item";
				break;
			case MATCH_PHOTOGADGETITEM_CONTENT_URI:
				table = "photo_item";
				break;
			case MATCH_FLICKRGADGETITEM_CONTENT_URI:
				table = "flickr_item";
				break;
			case MATCH_FACEBOOKGADGETITEM_CONTENT_URI:
				table = "facebook_item";
				break;
			case MATCH_SUBGADGET_CONTENT_URI:
				table = "sub_gadget";
				break;
			case MATCH_GADGET_CONTENT_URI:
				table = "gadget";
				break;
			case MATCH_KEYVALUESAVEABLE_CONTENT_URI:
				table = "key_value_saveable";
				break;
			case MATCH_FORMEDITORGADGETITEM_CONTENT_URI:
				table = "form_editor_item";
				break;
			case MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI:
				table = "form_editor_select_options";
				break;
			case MATCH_EVENTSGADGETITEM_CONTENT_URI:
				table = "events_gadget_item";
				break;
			case MATCH_LINKSGADGETITEM_CONTENT_URI:
				table = "links_item";
				break;
			case MATCH_PODCASTSGADGETITEM_CONTENT_URI:
				table = "podcasts_item";
				break;
			case MATCH_BOOKINGGADGETITEM_CONTENT_URI:
				table = "booking_item";
				break;
			case MATCH_TAKEAWAYGADGETITEM_CONTENT_URI:
				table = "take_away_item";
				break;
			case MATCH_TAKEAWAYPRICE_CONTENT_URI:
				table = "take_away_item_price";
				break;
			case MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI:
				table = "take_away_item_subproduct";
				break;
			case MATCH_TAKEAWAYCART_CONTENT_URI:
				table = "take_away_item_cart";
				break;
			case MATCH_COUNTRYRESPONSE_CONTENT_URI:
				table = "countries_list";
				break;
			case MATCH_LOGINUSER_CONTENT_URI:
				table = "login_user";
				break;
			case MATCH_FORECASTGADGETITEM_CONTENT_URI:
				table = "forecast_item";
				break;
			case MATCH_STAMPGADGETITEM_CONTENT_URI:
				table = "stamp_item";
				break;
			case MATCH_POIGADGETITEM_CONTENT_URI:
				table = "poi_item";
				break;
			case MATCH_POISTOREDGEOFENCE_CONTENT_URI:
				table = "poi_stored_geofece";
				break;
			case MATCH_APPCONTENT_CONTENT_URI:
				table = "app_content";
				break;
			case MATCH_APPSTATUSSETTINGS_CONTENT_URI:
				table = "app_status";
				break;
			case MATCH_BANNER_CONTENT_URI:
				table = "banner_images";
				break;
			case MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI:
				table = "form_editor_conditional_logic";
				break;
			case MATCH_CUSTOMFIELD_CONTENT_URI:
				table = "custom_fields";
				break;
			case MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI:
				table = "custom_end_user_fields";
				break;
			case MATCH_FLICKRITEM_URI:
				table = "flickr_data_items";
				break;
			case MATCH_FORMEDITORITEMKEEP_CONTENT_URI:
				table = "form_editor_keep_after_submit";
				break;
			case MATCH_NEWSITEM_CONTENT_URI:
				table = "news_items";
				break;
			case MATCH_ISSUANCE_CONTENT_URI:
				table = "stamp_history_items";
				break;
			case MATCH_TWITTERITEMRESPONSE_CONTENT_URI:
				table = "twitter_users";
				break;
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}
		// Reads icMode as an int; a missing or blank value, or one that fails to parse, keeps
		// defaultInsertConflictMode. Example: icMode=4 gives CONFLICT_IGNORE, while icMode=abc
		// logs an error and falls back to CONFLICT_REPLACE, which is 5.
		final int conflictMode = UriBuilder.getInsertConflictMode(uri, defaultInsertConflictMode);
		// insertWithOnConflict returns the new rowid, or -1 when CONFLICT_IGNORE dropped a
		// clashing row; a constraint failure under ABORT, FAIL or ROLLBACK throws SQLException out
		// of this method instead.
		final long id = dbHelper.getWritableDatabase().insertWithOnConflict(table, null, values, conflictMode);
		// Notification is sent whether or not a row was stored, and inside applyBatch it goes out
		// before the surrounding transaction commits.
		if (!UriBuilder.isIgnoreNotify(uri)) notifyUri(contentResolver, uri);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	/**
	 * Updates a whole collection or, for an item path, the row whose _id equals the last segment,
	 * further narrowed by the caller's selection. Returns the row count reported by
	 * SQLiteDatabase.update.
	 */
	@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String nvSelection;
		final String table;
		// Item cases below use composeIdSelection, which writes the id into the SQL text instead
		// of adding a "?" placeholder, so selectionArgs is passed on unchanged and still lines up
		// with the caller's own placeholders.
		switch (matcher.match(uri)) {
			// A collection path with a null selection changes every row of the table.
			case MATCH_CONTACTSANDSOCIALS_CONTENT_URI:
				table = "contacts_and_socials";
				break;
			case MATCH_CONTACTSANDSOCIALS_CONTENT_URI_ITEM:
				table = "contacts_and_socials";
				// Example: path contacts_and_socials/12 with selection "name=?" and args {"x"}
				// becomes "_id=12 AND (name=?)", args still {"x"}. The segment written into the
				// SQL is digits only, since the matcher's "#" admits nothing else.
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAG_CONTENT_URI:
				table = "tags";
				break;
			case MATCH_TAG_CONTENT_URI_ITEM:
				table = "tags";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_ABOUTUSGADGETITEM_CONTENT_URI:
				table = "about_us_item";
				break;
			case MATCH_ABOUTUSGADGETITEM_CONTENT_URI_ITEM:
				table = "about_us_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_LOCATIONS_CONTENT_URI:
				table = "about_us_locations";
				break;
			case MATCH_LOCATIONS_CONTENT_URI_ITEM:
				table = "about_us_locations";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_QRCODEGADGETITEM_CONTENT_URI:
				table = "qr_code_item";
				break;
			case MATCH_QRCODEGADGETITEM_CONTENT_URI_ITEM:
				table = "qr_code_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_YOUTUBEGADGETITEM_CONTENT_URI:
				table = "gadget_item_you_tube";
				break;
			case MATCH_YOUTUBEGADGETITEM_CONTENT_URI_ITEM:
				table = "gadget_item_you_tube";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_YOUTUBECHANNEL_CONTENT_URI:
				table = "youtube_channel";
				break;
			case MATCH_YOUTUBECHANNEL_CONTENT_URI_ITEM:
				table = "youtube_channel";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI:
				table = "youtube_channel_video";
				break;
			case MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI_ITEM:
				table = "youtube_channel_video";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_NEWSGADGETITEM_CONTENT_URI:
				table = "news_gadget_item";
				break;
			case MATCH_NEWSGADGETITEM_CONTENT_URI_ITEM:
				table = "news_gadget_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_RADIOGADGETITEM_CONTENT_URI:
				table = "radio_item";
				break;
			case MATCH_RADIOGADGETITEM_CONTENT_URI_ITEM:
				table = "radio_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_GOTOWEBGADGETITEM_CONTENT_URI:
				table = "gotoweb_item";
				break;
			case MATCH_GOTOWEBGADGETITEM_CONTENT_URI_ITEM:
				table = "gotoweb_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_EMPLOYEESGADGETITEM_CONTENT_URI:
				table = "employees_item";
				break;
			case MATCH_EMPLOYEESGADGETITEM_CONTENT_URI_ITEM:
				table = "employees_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_GOODSGADGETITEM_CONTENT_URI:
				table = "goods_item";
				break;
			case MATCH_GOODSGADGETITEM_CONTENT_URI_ITEM:
				table = "goods_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_BLOGGADGETITEM_CONTENT_URI:
				table = "blog_item";
				break;
			case MATCH_BLOGGADGETITEM_CONTENT_URI_ITEM:
				table = "blog_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TWITTERGADGETITEM_CONTENT_URI:
				table = "twitter_item";
				break;
			case MATCH_TWITTERGADGETITEM_CONTENT_URI_ITEM:
				table = "twitter_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_INFORMATIONGADGETITEM_CONTENT_URI:
				table = "information_item";
				break;
			case MATCH_INFORMATIONGADGETITEM_CONTENT_URI_ITEM:
				table = "information_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_PHOTOGADGETITEM_CONTENT_URI:
				table = "photo_item";
				break;
			case MATCH_PHOTOGADGETITEM_CONTENT_URI_ITEM:
				table = "photo_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FLICKRGADGETITEM_CONTENT_URI:
				table = "flickr_item";
				break;
			case MATCH_FLICKRGADGETITEM_CONTENT_URI_ITEM:
				table = "flickr_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FACEBOOKGADGETITEM_CONTENT_URI:
				table = "facebook_item";
				break;
			case MATCH_FACEBOOKGADGETITEM_CONTENT_URI_ITEM:
				table = "facebook_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_SUBGADGET_CONTENT_URI:
				table = "sub_gadget";
				break;
			case MATCH_SUBGADGET_CONTENT_URI_ITEM:
				table = "sub_gadget";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_GADGET_CONTENT_URI:
				table = "gadget";
				break;
			case MATCH_GADGET_CONTENT_URI_ITEM:
				table = "gadget";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_KEYVALUESAVEABLE_CONTENT_URI:
				table = "key_value_saveable";
				break;
			case MATCH_KEYVALUESAVEABLE_CONTENT_URI_ITEM:
				table = "key_value_saveable";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FORMEDITORGADGETITEM_CONTENT_URI:
				table = "form_editor_item";
				break;
			case MATCH_FORMEDITORGADGETITEM_CONTENT_URI_ITEM:
				table = "form_editor_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI:
				table = "form_editor_select_options";
				break;
			case MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI_ITEM:
				table = "form_editor_select_options";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_EVENTSGADGETITEM_CONTENT_URI:
				table = "events_gadget_item";
				break;
			case MATCH_EVENTSGADGETITEM_CONTENT_URI_ITEM:
				table = "events_gadget_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_LINKSGADGETITEM_CONTENT_URI:
				table = "links_item";
				break;
			case MATCH_LINKSGADGETITEM_CONTENT_URI_ITEM:
				table = "links_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_PODCASTSGADGETITEM_CONTENT_URI:
				table = "podcasts_item";
				break;
			case MATCH_PODCASTSGADGETITEM_CONTENT_URI_ITEM:
				table = "podcasts_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_BOOKINGGADGETITEM_CONTENT_URI:
				table = "booking_item";
				break;
			case MATCH_BOOKINGGADGETITEM_CONTENT_URI_ITEM:
				table = "booking_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAKEAWAYGADGETITEM_CONTENT_URI:
				table = "take_away_item";
				break;
			case MATCH_TAKEAWAYGADGETITEM_CONTENT_URI_ITEM:
				table = "take_away_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAKEAWAYPRICE_CONTENT_URI:
				table = "take_away_item_price";
				break;
			case MATCH_TAKEAWAYPRICE_CONTENT_URI_ITEM:
				table = "take_away_item_price";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI:
				table = "take_away_item_subproduct";
				break;
			case MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI_ITEM:
				table = "take_away_item_subproduct";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAKEAWAYCART_CONTENT_URI:
				table = "take_away_item_cart";
				break;
			case MATCH_TAKEAWAYCART_CONTENT_URI_ITEM:
				table = "take_away_item_cart";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_COUNTRYRESPONSE_CONTENT_URI:
				table = "countries_list";
				break;
			case MATCH_COUNTRYRESPONSE_CONTENT_URI_ITEM:
				table = "countries_list";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_LOGINUSER_CONTENT_URI:
				table = "login_user";
				break;
			case MATCH_LOGINUSER_CONTENT_URI_ITEM:
				table = "login_user";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FORECASTGADGETITEM_CONTENT_URI:
				table = "forecast_item";
				break;
			case MATCH_FORECASTGADGETITEM_CONTENT_URI_ITEM:
				table = "forecast_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_STAMPGADGETITEM_CONTENT_URI:
				table = "stamp_item";
				break;
			case MATCH_STAMPGADGETITEM_CONTENT_URI_ITEM:
				table = "stamp_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_POIGADGETITEM_CONTENT_URI:
				table = "poi_item";
				break;
			case MATCH_POIGADGETITEM_CONTENT_URI_ITEM:
				table = "poi_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_POISTOREDGEOFENCE_CONTENT_URI:
				table = "poi_stored_geofece";
				break;
			case MATCH_POISTOREDGEOFENCE_CONTENT_URI_ITEM:
				table = "poi_stored_geofece";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_APPCONTENT_CONTENT_URI:
				table = "app_content";
				break;
			case MATCH_APPCONTENT_CONTENT_URI_ITEM:
				table = "app_content";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_APPSTATUSSETTINGS_CONTENT_URI:
				table = "app_status";
				break;
			case MATCH_APPSTATUSSETTINGS_CONTENT_URI_ITEM:
				table = "app_status";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_BANNER_CONTENT_URI:
				table = "banner_images";
				break;
			case MATCH_BANNER_CONTENT_URI_ITEM:
				table = "banner_images";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI:
				table = "form_editor_conditional_logic";
				break;
			case MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI_ITEM:
				table = "form_editor_conditional_logic";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_CUSTOMFIELD_CONTENT_URI:
				table = "custom_fields";
				break;
			case MATCH_CUSTOMFIELD_CONTENT_URI_ITEM:
				table = "custom_fields";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI:
				table = "custom_end_user_fields";
				break;
			case MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI_ITEM:
				table = "custom_end_user_fields";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FLICKRITEM_URI:
				table = "flickr_data_items";
				break;
			case MATCH_FLICKRITEM_URI_ITEM:
				table = "flickr_data_items";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FORMEDITORITEMKEEP_CONTENT_URI:
				table = "form_editor_keep_after_submit";
				break;
			case MATCH_FORMEDITORITEMKEEP_CONTENT_URI_ITEM:
				table = "form_editor_keep_after_submit";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_NEWSITEM_CONTENT_URI:
				table = "news_items";
				break;
			case MATCH_NEWSITEM_CONTENT_URI_ITEM:
				table = "news_items";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_ISSUANCE_CONTENT_URI:
				table = "stamp_history_items";
				break;
			case MATCH_ISSUANCE_CONTENT_URI_ITEM:
				table = "stamp_history_items";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TWITTERITEMRESPONSE_CONTENT_URI:
				table = "twitter_users";
				break;
			case MATCH_TWITTERITEMRESPONSE_CONTENT_URI_ITEM:
				table = "twitter_users";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}
		// An item path whose id matches no row returns 0 and still notifies below.
		final int count = dbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
		// Notifies on the Uri as given, so an item update signals the item Uri, not the collection
		// Uri.
		if (!UriBuilder.isIgnoreNotify(uri)) notifyUri(contentResolver, uri);
		return count;
	}

	/**
	 * Mirrors update: the same table map, the same inlined _id for item paths, the same notify
	 * rule, and a return of the row count from SQLiteDatabase.delete.
	 */
	@Override public int delete(Uri uri, String selection, String[] selectionArgs) {
		String nvSelection;
		final String table;
		switch (matcher.match(uri)) {
			// A collection path with a null selection removes every row of the table.
			case MATCH_CONTACTSANDSOCIALS_CONTENT_URI:
				table = "contacts_and_socials";
				break;
			case MATCH_CONTACTSANDSOCIALS_CONTENT_URI_ITEM:
				table = "contacts_and_socials";
				// composeIdSelection puts the id first: contacts_and_socials/12 with no selection
				// becomes "_id=12", which removes at most that one row.
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAG_CONTENT_URI:
				table = "tags";
				break;
			case MATCH_TAG_CONTENT_URI_ITEM:
				table = "tags";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_ABOUTUSGADGETITEM_CONTENT_URI:
				table = "about_us_item";
				break;
			case MATCH_ABOUTUSGADGETITEM_CONTENT_URI_ITEM:
				table = "about_us_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_LOCATIONS_CONTENT_URI:
				table = "about_us_locations";
				break;
			case MATCH_LOCATIONS_CONTENT_URI_ITEM:
				table = "about_us_locations";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_QRCODEGADGETITEM_CONTENT_URI:
				table = "qr_code_item";
				break;
			case MATCH_QRCODEGADGETITEM_CONTENT_URI_ITEM:
				table = "qr_code_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_YOUTUBEGADGETITEM_CONTENT_URI:
				table = "gadget_item_you_tube";
				break;
			case MATCH_YOUTUBEGADGETITEM_CONTENT_URI_ITEM:
				table = "gadget_item_you_tube";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_YOUTUBECHANNEL_CONTENT_URI:
				table = "youtube_channel";
				break;
			case MATCH_YOUTUBECHANNEL_CONTENT_URI_ITEM:
				table = "youtube_channel";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI:
				table = "youtube_channel_video";
				break;
			case MATCH_YOUTUBECHANNELVIDEO_CONTENT_URI_ITEM:
				table = "youtube_channel_video";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_NEWSGADGETITEM_CONTENT_URI:
				table = "news_gadget_item";
				break;
			case MATCH_NEWSGADGETITEM_CONTENT_URI_ITEM:
				table = "news_gadget_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_RADIOGADGETITEM_CONTENT_URI:
				table = "radio_item";
				break;
			case MATCH_RADIOGADGETITEM_CONTENT_URI_ITEM:
				table = "radio_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_GOTOWEBGADGETITEM_CONTENT_URI:
				table = "gotoweb_item";
				break;
			case MATCH_GOTOWEBGADGETITEM_CONTENT_URI_ITEM:
				table = "gotoweb_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_EMPLOYEESGADGETITEM_CONTENT_URI:
				table = "employees_item";
				break;
			case MATCH_EMPLOYEESGADGETITEM_CONTENT_URI_ITEM:
				table = "employees_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_GOODSGADGETITEM_CONTENT_URI:
				table = "goods_item";
				break;
			case MATCH_GOODSGADGETITEM_CONTENT_URI_ITEM:
				table = "goods_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_BLOGGADGETITEM_CONTENT_URI:
				table = "blog_item";
				break;
			case MATCH_BLOGGADGETITEM_CONTENT_URI_ITEM:
				table = "blog_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TWITTERGADGETITEM_CONTENT_URI:
				table = "twitter_item";
				break;
			case MATCH_TWITTERGADGETITEM_CONTENT_URI_ITEM:
				table = "twitter_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_INFORMATIONGADGETITEM_CONTENT_URI:
				table = "information_item";
				break;
			case MATCH_INFORMATIONGADGETITEM_CONTENT_URI_ITEM:
				table = "information_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_PHOTOGADGETITEM_CONTENT_URI:
				table = "photo_item";
				break;
			case MATCH_PHOTOGADGETITEM_CONTENT_URI_ITEM:
				table = "photo_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FLICKRGADGETITEM_CONTENT_URI:
				table = "flickr_item";
				break;
			case MATCH_FLICKRGADGETITEM_CONTENT_URI_ITEM:
				table = "flickr_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FACEBOOKGADGETITEM_CONTENT_URI:
				table = "facebook_item";
				break;
			case MATCH_FACEBOOKGADGETITEM_CONTENT_URI_ITEM:
				table = "facebook_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_SUBGADGET_CONTENT_URI:
				table = "sub_gadget";
				break;
			case MATCH_SUBGADGET_CONTENT_URI_ITEM:
				table = "sub_gadget";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_GADGET_CONTENT_URI:
				table = "gadget";
				break;
			case MATCH_GADGET_CONTENT_URI_ITEM:
				table = "gadget";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_KEYVALUESAVEABLE_CONTENT_URI:
				table = "key_value_saveable";
				break;
			case MATCH_KEYVALUESAVEABLE_CONTENT_URI_ITEM:
				table = "key_value_saveable";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FORMEDITORGADGETITEM_CONTENT_URI:
				table = "form_editor_item";
				break;
			case MATCH_FORMEDITORGADGETITEM_CONTENT_URI_ITEM:
				table = "form_editor_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI:
				table = "form_editor_select_options";
				break;
			case MATCH_FORMEDITORSELECTOPTIONS_CONTENT_URI_ITEM:
				table = "form_editor_select_options";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_EVENTSGADGETITEM_CONTENT_URI:
				table = "events_gadget_item";
				break;
			case MATCH_EVENTSGADGETITEM_CONTENT_URI_ITEM:
				table = "events_gadget_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_LINKSGADGETITEM_CONTENT_URI:
				table = "links_item";
				break;
			case MATCH_LINKSGADGETITEM_CONTENT_URI_ITEM:
				table = "links_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_PODCASTSGADGETITEM_CONTENT_URI:
				table = "podcasts_item";
				break;
			case MATCH_PODCASTSGADGETITEM_CONTENT_URI_ITEM:
				table = "podcasts_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_BOOKINGGADGETITEM_CONTENT_URI:
				table = "booking_item";
				break;
			case MATCH_BOOKINGGADGETITEM_CONTENT_URI_ITEM:
				table = "booking_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAKEAWAYGADGETITEM_CONTENT_URI:
				table = "take_away_item";
				break;
			case MATCH_TAKEAWAYGADGETITEM_CONTENT_URI_ITEM:
				table = "take_away_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAKEAWAYPRICE_CONTENT_URI:
				table = "take_away_item_price";
				break;
			case MATCH_TAKEAWAYPRICE_CONTENT_URI_ITEM:
				table = "take_away_item_price";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI:
				table = "take_away_item_subproduct";
				break;
			case MATCH_TAKEAWAYSUBPRODUCT_CONTENT_URI_ITEM:
				table = "take_away_item_subproduct";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TAKEAWAYCART_CONTENT_URI:
				table = "take_away_item_cart";
				break;
			case MATCH_TAKEAWAYCART_CONTENT_URI_ITEM:
				table = "take_away_item_cart";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_COUNTRYRESPONSE_CONTENT_URI:
				table = "countries_list";
				break;
			case MATCH_COUNTRYRESPONSE_CONTENT_URI_ITEM:
				table = "countries_list";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_LOGINUSER_CONTENT_URI:
				table = "login_user";
				break;
			case MATCH_LOGINUSER_CONTENT_URI_ITEM:
				table = "login_user";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FORECASTGADGETITEM_CONTENT_URI:
				table = "forecast_item";
				break;
			case MATCH_FORECASTGADGETITEM_CONTENT_URI_ITEM:
				table = "forecast_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_STAMPGADGETITEM_CONTENT_URI:
				table = "stamp_item";
				break;
			case MATCH_STAMPGADGETITEM_CONTENT_URI_ITEM:
				table = "stamp_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_POIGADGETITEM_CONTENT_URI:
				table = "poi_item";
				break;
			case MATCH_POIGADGETITEM_CONTENT_URI_ITEM:
				table = "poi_item";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_POISTOREDGEOFENCE_CONTENT_URI:
				table = "poi_stored_geofece";
				break;
			case MATCH_POISTOREDGEOFENCE_CONTENT_URI_ITEM:
				table = "poi_stored_geofece";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_APPCONTENT_CONTENT_URI:
				table = "app_content";
				break;
			case MATCH_APPCONTENT_CONTENT_URI_ITEM:
				table = "app_content";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_APPSTATUSSETTINGS_CONTENT_URI:
				table = "app_status";
				break;
			case MATCH_APPSTATUSSETTINGS_CONTENT_URI_ITEM:
				table = "app_status";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_BANNER_CONTENT_URI:
				table = "banner_images";
				break;
			case MATCH_BANNER_CONTENT_URI_ITEM:
				table = "banner_images";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI:
				table = "form_editor_conditional_logic";
				break;
			case MATCH_CONDITIONALLOGICFORMEDITOR_CONTENT_URI_ITEM:
				table = "form_editor_conditional_logic";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_CUSTOMFIELD_CONTENT_URI:
				table = "custom_fields";
				break;
			case MATCH_CUSTOMFIELD_CONTENT_URI_ITEM:
				table = "custom_fields";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI:
				table = "custom_end_user_fields";
				break;
			case MATCH_ENDUSERCUSTOMFIELD_CONTENT_URI_ITEM:
				table = "custom_end_user_fields";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FLICKRITEM_URI:
				table = "flickr_data_items";
				break;
			case MATCH_FLICKRITEM_URI_ITEM:
				table = "flickr_data_items";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_FORMEDITORITEMKEEP_CONTENT_URI:
				table = "form_editor_keep_after_submit";
				break;
			case MATCH_FORMEDITORITEMKEEP_CONTENT_URI_ITEM:
				table = "form_editor_keep_after_submit";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_NEWSITEM_CONTENT_URI:
				table = "news_items";
				break;
			case MATCH_NEWSITEM_CONTENT_URI_ITEM:
				table = "news_items";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_ISSUANCE_CONTENT_URI:
				table = "stamp_history_items";
				break;
			case MATCH_ISSUANCE_CONTENT_URI_ITEM:
				table = "stamp_history_items";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			case MATCH_TWITTERITEMRESPONSE_CONTENT_URI:
				table = "twitter_users";
				break;
			case MATCH_TWITTERITEMRESPONSE_CONTENT_URI_ITEM:
				table = "twitter_users";
				nvSelection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
				selection = nvSelection;
				break;
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}
		// selectionArgs reach SQLite unchanged, since item paths add no placeholder.
		final int count = dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
		// Sent even when nothing was deleted.
		if (!UriBuilder.isIgnoreNotify(uri)) notifyUri(contentResolver, uri);
		return count;
	}

	/**
	 * Notify {@link android.content.ContentResolver} that the URI was changed.
	 * @param cr {@link android.content.ContentResolver} instance
	 * @param uri notify URI
	 */
	public static void notifyUri(ContentResolver cr, Uri uri) {
		// A null observer means no observer is treated as the origin of the change, so every
		// observer registered on this Uri is notified, the caller's own included.
		cr.notifyChange(uri, null);
	}

	/**
	 * Check if notification {@link android.content.ContentResolver} about changes is need for URI
	 * @param uri {@link android.net.Uri} for check
	 * @return true if notification is unnecessary
	 * @deprecated use {@link com.lannoren.appmakerstorenative.data.AppProvider.UriBuilder#isIgnoreNotify(Uri)}
	 */
	@Deprecated
	protected static boolean ignoreNotify(Uri uri) {
		// Delegates to UriBuilder.isIgnoreNotify, so both names test the same fragment constant.
		return UriBuilder.isIgnoreNotify(uri);
	}

	/**
	 * Build {@link android.net.Uri} object for the table
	 * @param table table name
	 * @return Uri for the table
	 * @deprecated use {@link #contentUri(String)}
	 */
	@Deprecated
	public static Uri getContentUri(String table) {
		// Same result as contentUri(String). A null or empty table adds no segment and returns
		// BASE_URI, which matches no registered path.
		return getUriBuilder().append(table).build();
	}

	/**
	 * Build {@link android.net.Uri} object for the table
	 * @param table table name
	 * @return Uri for the table
	 */
	public static Uri contentUri(String table) {
		return getUriBuilder().append(table).build();
	}

	/**
	 * Build {@link android.net.Uri} object for the row in the table
	 * @param table table name
	 * @param id row ID
	 * @return Uri for row with _id == id
	 * @deprecated use {@link #contentUri(String, long)}
	 */
	@Deprecated
	public static Uri getContentUri(String table, long id) {
		// Same result as contentUri(String, long).
		return getUriBuilder().append(table).append(id).build();
	}

	/**
	 * Build {@link android.net.Uri} object for the row in the table
	 * @param table table name
	 * @param id row ID
	 * @return Uri for row with _id == id
	 */
	public static Uri contentUri(String table, long id) {
		return getUriBuilder().append(table).append(id).build();
	}

	/**
	 * Build {@link android.net.Uri} object for the row in the table
	 * @param table table name
	 * @param id row ID
	 * @return Uri for row with _id == id
	 * @deprecated use {@link #contentUri(String, String)}
	 */
	@Deprecated
	public static Uri getContentUri(String table, String id) {
		// Same result as contentUri(String, String).
		return getUriBuilder().append(table).append(id).build();
	}

	/**
	 * Build {@link android.net.Uri} object for the table with id appended as the last path segment
	 * @param table table name
	 * @param id path segment to append
	 * @return Uri for row in table
	 */
	public static Uri contentUri(String table, String id) {
		return getUriBuilder().append(table).append(id).build();
	}

	/**
	 * Build {@link android.net.Uri} object for the table. No {@link android.content.ContentResolver} notify events will be on uri operations.
	 * @param table table name
	 * @return {@link android.net.Uri} for table
	 * @deprecated use {@link #contentUriNoNotify(String)}
	 */
	@Deprecated
	public static Uri getNoNotifyContentUri(String table) {
		// Same result as contentUriNoNotify(String).
		return getUriBuilder().append(table).noNotify().build();
	}

	/**
	 * Build {@link android.net.Uri} object for the table. No {@link android.content.ContentResolver} notify events will be on uri operations.
	 * @param table table name
	 * @return {@link android.net.Uri} for table
	 */
	public static Uri contentUriNoNotify(String table) {
		// Sets the no-notify fragment that insert, bulkInsert, update and delete check before
		// notifying. query does not read it, and a cursor from such a Uri is registered on the Uri
		// including its fragment.
		return getUriBuilder().append(table).noNotify().build();
	}

	/**
	 * Build {@link android.net.Uri} object for the row in the table. No {@link android.content.ContentResolver} notify events will be on uri operations.
	 * @param table table name
	 * @param id row ID
	 * @return Uri for row with _id == id
	 * @deprecated use {@link #contentUriNoNotify(String, long)}
	 */
	@Deprecated
	public static Uri getNoNotifyContentUri(String table, long id) {
		// Same result as contentUriNoNotify(String, long).
		return getUriBuilder().append(table).append(id).noNotify().build();
	}

	/**
	 * Build {@link android.net.Uri} object for the row in the table. No {@link android.content.ContentResolver} notify events will be on uri operations.
	 * @param table table name
	 * @param id row ID
	 * @return Uri for row with _id == id
	 */
	public static Uri contentUriNoNotify(String table, long id) {
		return getUriBuilder().append(table).append(id).noNotify().build();
	}

	/**
	 * Build {@link android.net.Uri} object for the table with id appended as the last path segment. No {@link android.content.ContentResolver} notify events will be on uri operations.
	 * @param table table name
	 * @param id path segment to append
	 * @return Uri for row in table
	 */
	public static Uri contentUriNoNotify(String table, String id) {
		// A null or empty id is skipped as in contentUri(String, String), leaving a no-notify
		// collection Uri.
		return getUriBuilder().append(table).append(id).noNotify().build();
	}

	/**
	 * Build {@link android.net.Uri} with query items for group by mode
	 * @param table table name
	 * @param groupBy field to group by
	 * @return Uri for query with group by field
	 * @deprecated use {@link #contentUriGroupBy(String, String)}
	 */
	@Deprecated
	public static Uri getContentUriGroupBy(String table, String groupBy) {
		// Same result as contentUriGroupBy(String, String).
		return getUriBuilder().append(table).groupBy(groupBy).build();
	}

	/**
	 * Build {@link android.net.Uri} with query items for group by mode
	 * @param table table name
	 * @param groupBy field to group by
	 * @return Uri for query with group by field
	 */
	public static Uri contentUriGroupBy(String table, String groupBy) {
		// The group-by value travels as a query parameter that only query reads and places in the
		// GROUP BY clause; the write methods ignore it.
		return getUriBuilder().append(table).groupBy(groupBy).build();
	}

	/**
	 * Build {@link android.net.Uri} with query items for limit results
	 * @param table table name
	 * @param limit limit results count
	 * @return Uri for select table content with limit results count
	 * @deprecated use {@link #contentUriWithLimit(String, int)}
	 */
	@Deprecated
	public static Uri getContentWithLimitUri(String table, int limit) {
		// Same result as contentUriWithLimit(String, int).
		return getUriBuilder().append(table).limit(limit).build();
	}

	/**
	 * Build {@link android.net.Uri} with query items for limit results
	 * @param table table name
	 * @param limit limit results count
	 * @return Uri for select table content with limit results count
	 */
	public static Uri contentUriWithLimit(String table, int limit) {
		return getUriBuilder().append(table).limit(limit).build();
	}

	/**
	 * Build Uri for the table what causes {@link android.content.ContentProvider} to ignore {@link android.content.ContentResolver} notification events on insert operation
	 * @param table table name
	 * @param conflictResolution conflict resolution strategy for insert, one of {@link android.database.sqlite.SQLiteDatabase#CONFLICT_ABORT}, {@link android.database.sqlite.SQLiteDatabase#CONFLICT_FAIL},
	 * {@link android.database.sqlite.SQLiteDatabase#CONFLICT_IGNORE},  {@link android.database.sqlite.SQLiteDatabase#CONFLICT_REPLACE},  {@link android.database.sqlite.SQLiteDatabase#CONFLICT_ROLLBACK}
	 * @return Uri for table
	 */
	public static Uri contentUriInsertNoNotify(String table, int conflictResolution) {
		// Combines the no-notify fragment with icMode, which only insert reads; bulkInsert reads
		// biMode instead, so this Uri does not change how bulkInsert treats clashes.
		return getUriBuilder().append(table).noNotify().insertConflictMode(conflictResolution).build();
	}

	/**
	 * Build Uri for the table what causes {@link android.content.ContentProvider} to make {@link android.content.ContentResolver} notification events on insert operation
	 * @param table table name
	 * @param conflictResolution conflict resolution strategy for insert, one of {@link android.database.sqlite.SQLiteDatabase#CONFLICT_ABORT}, {@link android.database.sqlite.SQLiteDatabase#CONFLICT_FAIL},
	 * {@link android.database.sqlite.SQLiteDatabase#CONFLICT_IGNORE},  {@link android.database.sqlite.SQLiteDatabase#CONFLICT_REPLACE},  {@link android.database.sqlite.SQLiteDatabase#CONFLICT_ROLLBACK}
	 * @return Uri for table
	 */
	public static Uri contentUriInsert(String table, int conflictResolution) {
		return getUriBuilder().append(table).insertConflictMode(conflictResolution).build();
	}

	/**
	 * Build Uri for the table what causes {@link android.content.ContentProvider} to ignore {@link android.content.ContentResolver}
	 * notification events on bulk insert operation, and set bulk insert mode
	 * @param table table name
	 * @param conflict bulk insert conflict resolution
	 * @return built Uri for bulk insert operations
	 */
	public static Uri contentUriBulkInsertNoNotify(String table, BulkInsertConflictMode conflict) {
		// Writes biMode as the enum name, REPLACE or INSERT, which getBulkInsertConflictMode turns
		// back into the enum with valueOf.
		return getUriBuilder().append(table).noNotify().bulkInsertMode(conflict).build();
	}

	/**
	 * Same as contentUriBulkInsertNoNotify without the fragment, so bulkInsert sends its one
	 * notification after commit.
	 */
	public static Uri contentUriBulkInsert(String table, BulkInsertConflictMode conflict) {
		return getUriBuilder().append(table).bulkInsertMode(conflict).build();
	}

	/**
	 * Get new {@link com.lannoren.appmakerstorenative.data.AppProvider.UriBuilder} instance based on {@link #BASE_URI}
	 */
	public static UriBuilder getUriBuilder() {
		// A new builder each call, since UriBuilder changes its inner Uri.Builder in place;
		// sharing one would carry segments and parameters from one Uri into the next.
		return new UriBuilder(BASE_URI);
	}

	/**
	 * Compose selection for operations on row by used value id and filter field
	 * @param originalSelection original selection string
	 * @param id row ID value
	 * @param idColumn filed to filter by
	 * @return new composed selection string
	 */
	public static String composeIdSelection(String originalSelection, String id, String idColumn) {
		// The id is written straight into the SQL with no placeholder, so it must already be plain
		// digits, as the matcher's "#" guarantees for every call made from this class.
		final StringBuffer sb = new StringBuffer();
		// Example: id "7" with column "_id" gives "_id=7".
		sb.append(idColumn).append('=').append(id);
		// The caller's selection is bracketed so an OR inside it cannot escape the id test: "a=1
		// OR b=2" becomes "_id=7 AND (a=1 OR b=2)".
		if(!TextUtils.isEmpty(originalSelection)) {
			sb.append(" AND (").append(originalSelection).append(')');
		}
		return sb.toString();
	}

	/**
	 * Concatenate two selection strings with AND operator
	 * @param a first selection string
	 * @param b second selection string
	 * @return concatenated selection strings
	 */
	public static String concatenateWhere(String a, String b) {
		// An empty side is dropped rather than producing "() AND (...)": concatenateWhere(null,
		// "_id = ?") returns "_id = ?". When both are empty, b is returned as given, which may be
		// null.
		if (TextUtils.isEmpty(a)) {
			return b;
		}
		if (TextUtils.isEmpty(b)) {
			return a;
		}
		// Both sides are bracketed so that an OR in either stays inside its own group: ("a=1 OR
		// b=2", "_id = ?") gives "(a=1 OR b=2) AND (_id = ?)".
		return "(" + a + ") AND (" + b + ")";
	}

	/**
	 * Create new selection args array and put to it originalValues argument and newValues argument
	 * @param originalValues selection args what will be appended 
	 * @param newValues selection args what will be appended to originalValues
	 * @return new selection args indtance or originalValues for one argument or newValues for one argument
	 */
	public static String[] appendSelectionArgs(String[] originalValues, String[] newValues) {
		String[] result;
		// When one side is null or empty, the other array itself is returned rather than a copy;
		// with both null or empty, newValues is returned as is, which may be null.
		if (originalValues == null || originalValues.length == 0) {
			result = newValues;
		}else if(newValues == null || newValues.length == 0) {
			result = originalValues;
		} else {
			// Otherwise a new array keeps originalValues first, so {"x"} plus {"12"} gives {"x",
			// "12"}, matching a selection whose caller placeholders come before the appended one.
			result = new String[originalValues.length + newValues.length];
			System.arraycopy(originalValues, 0, result, 0, originalValues.length);
			System.arraycopy(newValues, 0, result, originalValues.length, newValues.length);
		}
		return result;
	}

	/**
	 * Bulk insert strategies, carried in the biMode parameter by name(): REPLACE overwrites rows
	 * that clash on a unique key, INSERT leaves them and skips the new values.
	 */
	public static enum BulkInsertConflictMode {INSERT, REPLACE}
	/**
	 * Fluent wrapper around one Uri.Builder: every mutator changes that builder and returns this,
	 * and build can be called more than once, each call reflecting all changes so far. Its static
	 * readers decode the same keys inside the provider, so writer and reader stay on one set of
	 * names.
	 */
	public static class UriBuilder {
		/**
		 * Fragment value tested by isIgnoreNotify and set by noNotify. It equals the outer
		 * deprecated constant but is a separate field, and only this one is read.
		 */
		public static final String FRAGMENT_NO_NOTIFY = "no-notify";
		/**
		 * Alias of the outer key, so Uris built here and the outer deprecated constant refer to
		 * the same parameter; QUERY_LIMIT on the next line aliases its outer key the same way.
		 */
		public static final String QUERY_GROUP_BY = AppProvider.QUERY_GROUP_BY;
		public static final String QUERY_LIMIT = AppProvider.QUERY_LIMIT;
		/**
		 * Key read by getInsertConflictMode as an int, expected to be one of the SQLiteDatabase
		 * CONFLICT_ constants.
		 */
		public static final String QUERY_INSERT_CONFLICT_MODE = "icMode";
		/**
		 * Key read by getBulkInsertConflictMode as an enum name.
		 */
		public static final String QUERY_BULK_INSERT_CONFLICT_MODE = "biMode";

		/**
		 * Mutable state of the builder; raw() hands it out directly.
		 */
		private Uri.Builder uri;

		public UriBuilder(Uri uri) {
			// buildUpon starts a builder from a copy of the given Uri's parts, so later appends
			// never change the Uri passed in, while its existing path, query and fragment are kept
			// and extended.
			this.uri = uri.buildUpon();
		}

		public UriBuilder(String uri) {
			// Same as the Uri constructor after parsing the string with Uri.parse.
			this.uri = Uri.parse(uri).buildUpon();
		}

		public UriBuilder append(String table) {
			// Skips null or empty names, so append("") leaves the Uri unchanged; appendPath
			// encodes the text, so a name containing "/" becomes one encoded segment rather than
			// two.
			if(!TextUtils.isEmpty(table))uri.appendPath(table);
			return this;
		}

		public UriBuilder append(long id) {
			// Always appends, including 0 and negative ids.
			uri.appendPath(String.valueOf(id));
			return this;
		}

		public UriBuilder noNotify() {
			// Replaces any fragment already on the Uri, so calling it twice has the same effect as
			// once.
			uri.fragment(FRAGMENT_NO_NOTIFY);
			return this;
		}

		public UriBuilder limit(int limit) {
			// Appends another parameter on each call; getLimit reads the first value, so a second
			// limit() call has no effect on query.
			uri.appendQueryParameter(QUERY_LIMIT, String.valueOf(limit));
			return this;
		}

		public UriBuilder insertConflictMode(int conflictMode) {
			// Stores the int as decimal text, for example CONFLICT_IGNORE becomes icMode=4.
			uri.appendQueryParameter(QUERY_INSERT_CONFLICT_MODE, String.valueOf(conflictMode));
			return this;
		}

		public UriBuilder bulkInsertMode(BulkInsertConflictMode conflict) {
			// Stores the enum name, for example biMode=INSERT.
			uri.appendQueryParameter(QUERY_BULK_INSERT_CONFLICT_MODE, conflict.name());
			return this;
		}

		public UriBuilder groupBy(String groupBy) {
			// The value is encoded into the query string and decoded again by getGroupBy, so
			// column names with spaces or commas survive the round trip.
			uri.appendQueryParameter(QUERY_GROUP_BY, groupBy);
			return this;
		}

		public Uri build() {
			// Returns an immutable Uri; the builder stays usable, and a later mutation shows up
			// only in later builds.
			return uri.build();
		}

		public Uri.Builder raw() {
			// The live builder, not a copy: changes made through it appear in the next build() of
			// this UriBuilder.
			return uri;
		}

		public static boolean isIgnoreNotify(Uri uri) {
			// Calling equals on the constant returns false for a Uri with no fragment instead of
			// throwing.
			return FRAGMENT_NO_NOTIFY.equals(uri.getFragment());
		}

		public static BulkInsertConflictMode getBulkInsertConflictMode(Uri uri, BulkInsertConflictMode defValue) {
			// getQueryParameter decodes and returns the first biMode value, or null when there is
			// none.
			final String mode = uri.getQueryParameter(QUERY_BULK_INSERT_CONFLICT_MODE);
			if(!TextUtils.isEmpty(mode)) {
				// valueOf needs the exact enum name, so biMode=replace throws
				// IllegalArgumentException, while an absent or empty value falls through to
				// defValue.
				return BulkInsertConflictMode.valueOf(mode);
			} else {
				return defValue;
			}
		}

		public static int getInsertConflictMode(Uri uri, int defValue) {
			final String mode = uri.getQueryParameter(QUERY_INSERT_CONFLICT_MODE);
			// Unlike the bulk mode, a bad value here does not throw: only a non-empty value is
			// parsed, and a parse failure is logged and leaves defValue in place.
			if(!TextUtils.isEmpty(mode)) {
				try {
					defValue = Integer.parseInt(mode);
				} catch (NumberFormatException e) {
					Log.e(TAG, "getInsertConflict parse mode error", e);
				}
			}
			return defValue;
		}

		public static String getLimit(Uri uri) {
			// Null when absent, which query passes on as no LIMIT.
			return uri.getQueryParameter(QUERY_LIMIT);
		}

		public static String getGroupBy(Uri uri) {
			// Null when absent, which query passes on as no GROUP BY.
			return uri.getQueryParameter(QUERY_GROUP_BY);
		}

		public static Uri contentUri(Uri base, long id) {
			return new UriBuilder(base).append(id).build();
		}

		public static Uri contentUri(Uri base, String id) {
			// A null or empty id leaves base unchanged, through append(String).
			return new UriBuilder(base).append(id).build();
		}

		public static Uri contentUriNoNotify(Uri base) {
			// Adds only the fragment, so a collection or item base keeps its path and query.
			return new UriBuilder(base).noNotify().build();
		}

		public static Uri contentUriNoNotify(Uri base, long id) {
			// Appends the id and the no-notify fragment to base; both parts are independent, so
			// the order of the two calls does not matter.
			return new UriBuilder(base).append(id).noNotify().build();
		}

		public static Uri contentUriNoNotify(Uri base, String id) {
			// A null or empty id is skipped, leaving base with only the fragment added.
			return new UriBuilder(base).append(id).noNotify().build();
		}

		public static Uri contentUriWithLimit(Uri base, int limit) {
			// Appends limit to whatever base already has; if base already carries a limit, that
			// first value still wins in query.
			return new UriBuilder(base).limit(limit).build();
		}

		public static Uri contentUriGroupBy(Uri base, String groupBy) {
			// As with limit, a base that already has a groupBy keeps its first value for query.
			return new UriBuilder(base).groupBy(groupBy).build();
		}

		public static Uri contentUriInsertNoNotify(Uri base, int conflictResolution) {
			// Order of noNotify and insertConflictMode does not matter; one sets the fragment, the
			// other a query parameter.
			return new UriBuilder(base).noNotify().insertConflictMode(conflictResolution).build();
		}

		public static Uri contentUriInsert(Uri base, int conflictResolution) {
			// Only insert reads the icMode added here; bulkInsert ignores it.
			return new UriBuilder(base).insertConflictMode(conflictResolution).build();
		}

		public static Uri contentUriBulkInsertNoNotify(Uri base, BulkInsertConflictMode conflict) {
			// Only bulkInsert reads the biMode added here; insert ignores it.
			return new UriBuilder(base).noNotify().bulkInsertMode(conflict).build();
		}

		public static Uri contentUriBulkInsert(Uri base, BulkInsertConflictMode conflict) {
			// Without the fragment, bulkInsert sends its single notification on base after commit.
			return new UriBuilder(base).bulkInsertMode(conflict).build();
		}
	}
}
