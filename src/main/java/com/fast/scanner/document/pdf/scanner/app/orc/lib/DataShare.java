/*
 * Persists ad configuration and user flags in one private SharedPreferences file and turns stored
 * JSON strings into model objects. Each setter writes a single key with apply and logs the value,
 * and each getter reads the same key with an empty string or false as its default. The parse
 * methods read their raw string through the matching getter and return null when the string is
 * empty or malformed. The mediation group parser also returns null when a required field is
 * missing, so callers must check for null. getInstance keeps the first Context it receives for the
 * life of the process.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.scanner.document.pdf.scanner.app.orc.lib.log.LogUtils;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediaObject;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediationGroupObject;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediationNtBanner;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediationNtGroup;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.ob.AdsOb;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.ob.FullOb;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.ob.NtOb;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataShare {
    private Context context;
    private static DataShare dataShare;

    /**
     * Every key below lives in this one preferences file, so key names must stay distinct across
     * all setters.
     */
    private static String prefsName = "tag-newcontent";

    public DataShare(Context context) {
        this.context = context;
    }
    /**
     * Lazy singleton without synchronization; after the first call the context argument is ignored
     * and the first one is kept.
     */
    public static DataShare getInstance(Context context){
        if(dataShare == null){
            dataShare = new DataShare(context);
        }
        return dataShare;
    }

    /**
     * Returns the raw mediation JSON, or an empty string when nothing has been stored;
     * getMediationGroupObject turns the empty case into null.
     */
    public String getFullMediationAds(){
        return context.getSharedPreferences(prefsName,MODE_PRIVATE).getString("mediation_full_ads","");
    }
    public void setFullMediationAds(String full){
        // Each setter opens its own editor and calls apply, so the new value is visible in memory
        // at once and reaches disk asynchronously.
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(prefsName,MODE_PRIVATE).edit();
        sharedPreferences.putString("mediation_full_ads", full);
        LogUtils.log("setFullMediationAds :"+full);
        sharedPreferences.apply();
    }
    /**
     * Parses the mediation_full_ads JSON object, which must contain splash and full_xen arrays
     * whose entries each have type_net, type_ads, id and is_show, plus an iron_id string. A
     * missing key at any level returns null instead of a partial object, and any parse or type
     * error is caught and also yields null. For example {"splash":[],"full_xen":[],"iron_id":"x"}
     * parses to two empty lists and that id.
     */
    public MediationGroupObject getMediationGroupObject(){
        MediationGroupObject mediationGroupObject = null;
        String data = getFullMediationAds();
        try {
            mediationGroupObject = new MediationGroupObject();
            JSONObject jsonObject = new JSONObject(data);
            /// splash
            if(jsonObject.has("splash")){
                ArrayList<MediaObject> splash = new ArrayList<>();
                JSONArray jsonArraySplash = jsonObject.getJSONArray("splash");
                // Entries are read in array order, so the list keeps the order given in the
                // configuration.
                for(int i = 0; i < jsonArraySplash.length(); i++){
                    JSONObject jsonObject1 = jsonArraySplash.getJSONObject(i);
                    MediaObject mediaObject = new MediaObject();
                    String type_net;
                    if(jsonObject1.has("type_net")){
                        type_net = jsonObject1.getString("type_net");
                        mediaObject.setType_net(type_net);
                    }else {
                        // A single incomplete entry discards the whole configuration rather than
                        // skipping that entry.
                        return null;
                    }

                    String type_ads;
                    if(jsonObject1.has("type_ads")){
                        type_ads = jsonObject1.getString("type_ads");
                        mediaObject.setType_ads(type_ads);
                    }else {
                        return null;
                    }

                    String id = "";
                    if(jsonObject1.has("id")){
                        id = jsonObject1.getString("id");
                        mediaObject.setId(id);
                    }else {
                        return null;
                    }
                    boolean show = false;
                    if(jsonObject1.has("is_show")){
                        // getBoolean also accepts the strings "true" and "false" and throws for
                        // other values, which the outer catch turns into null.
                        show = jsonObject1.getBoolean("is_show");
                        mediaObject.setIs_show(show);
                    }else {
                        return null;
                    }
                    splash.add(mediaObject);
                }

                // Only after splash parses are full_xen and iron_id examined; both are required,
                // and each returns null when absent.
                mediationGroupObject.setSplash(splash);

                /// full_xen

                if(jsonObject.has("full_xen")) {
                    ArrayList<MediaObject> full_xen = new ArrayList<>();
                    JSONArray jsonArraySplash1 = jsonObject.getJSONArray("full_xen");
                    // Same per-entry rules as the splash loop above.
                    for (int i = 0; i < jsonArraySplash1.length(); i++) {
                        JSONObject jsonObject1 = jsonArraySplash1.getJSONObject(i);
                        MediaObject mediaObject = new MediaObject();
                        String type_net;
                        if (jsonObject1.has("type_net")) {
                            type_net = jsonObject1.getString("type_net");
                            mediaObject.setType_net(type_net);
                        }else {
                            return null;
                        }

                        String type_ads;
                        if (jsonObject1.has("type_ads")) {
                            type_ads = jsonObject1.getString("type_ads");
                            mediaObject.setType_ads(type_ads);
                        }else {
                            return null;
                        }
                        String id = "";
                        if (jsonObject1.has("id")) {
                            id = jsonObject1.getString("id");
                            mediaObject.setId(id);
                        }else {
                            return null;
                        }

                        boolean show = false;
                        if (jsonObject1.has("is_show")) {
                            show = jsonObject1.getBoolean("is_show");
                            mediaObject.setIs_show(show);
                        } else {
                            return null;
                        }
                        full_xen.add(mediaObject);
                    }

                    mediationGroupObject.setFull_xen(full_xen);
                }else {
                    return null;
                }

                // iron_id is read as a string; FlurryInit passes it to CamManager.initIron right
                // after storing this configuration.
                if(jsonObject.has("iron_id")){
                    String iron_id = jsonObject.getString("iron_id");
                    mediationGroupObject.setIron_id(iron_id);
                }else {
                    return null;
                }
            }else {
                return null;
            }
        }catch (Exception e){
            // Resets to null because the object created before parsing may already hold a
            // partially filled splash list.
            mediationGroupObject = null;
            e.printStackTrace();
        }

        return mediationGroupObject;
    }

    /**
     * Raw string behind getFullOb, empty by default.
     */
    public String getFullAds(){
        return context.getSharedPreferences(prefsName,MODE_PRIVATE).getString("full_ads","");
    }
    public void setFullAds(String full){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(prefsName,MODE_PRIVATE).edit();
        sharedPreferences.putString("full_ads", full);
        LogUtils.log("setFullAds :"+full);
        sharedPreferences.apply();
    }
    /**
     * Parses the full_ads JSON object. The splash and full_xen objects are required, and their
     * absence throws into the catch, giving null. Every field inside them and the top-level iron
     * string are optional and stay unset when missing.
     */
    public FullOb getFullOb(){
        FullOb fullOb;
        String ads = getFullAds();
        try {
            JSONObject jsonObject = new JSONObject(ads);
            fullOb = new FullOb();
            JSONObject splashJson = jsonObject.getJSONObject("splash");
            AdsOb splash = new AdsOb();
            if(splashJson.has("type_ads")){
                String type_ads = splashJson.getString("type_ads");
                splash.setType_ads(type_ads);
            }
            if(splashJson.has("type_net")){
                String type_net = splashJson.getString("type_net");
                splash.setType_net(type_net);
            }
            if(splashJson.has("id")){
                String id = splashJson.getString("id");
                splash.setId(id);
            }

            if(splashJson.has("is_show")){
                boolean is_show = splashJson.getBoolean("is_show");
                splash.setIs_show(is_show);
            }

            fullOb.setSplash(splash);

            JSONObject full_xenJson = jsonObject.getJSONObject("full_xen");
            AdsOb full_xen = new AdsOb();
            if(full_xenJson.has("type_ads")){
                String type_ads = full_xenJson.getString("type_ads");
                full_xen.setType_ads(type_ads);
            }
            if(full_xenJson.has("type_net")){
                String type_net = full_xenJson.getString("type_net");
                full_xen.setType_net(type_net);
            }
            if(full_xenJson.has("id")){
                String id = full_xenJson.getString("id");
                full_xen.setId(id);
            }

            if(full_xenJson.has("is_show")){
                boolean is_show = full_xenJson.getBoolean("is_show");
                full_xen.setIs_show(is_show);
            }
            fullOb.setFull_xen(full_xen);

            // Unlike the mediation format, iron is optional here.
            if(jsonObject.has("iron")){
                String iron = jsonObject.getString("iron");
                fullOb.setIron(iron);
            }
        }catch (JSONException e){
            e.printStackTrace();
            fullOb = null;
        }

        return fullOb;
    }


    /**
     * Returns false until setShowAds has stored a value.
     */
    public boolean getShowAds(){
        return context.getSharedPreferences(prefsName,MODE_PRIVATE).getBoolean("show_ads_app",false);
    }
    public void setShowAds(boolean show){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(prefsName,MODE_PRIVATE).edit();
        sharedPreferences.putBoolean("show_ads_app", show);
        LogUtils.log("setShowAds "+show);
        sharedPreferences.apply();
    }

    public String getMediationNtAds(){
        return context.getSharedPreferences(prefsName,MODE_PRIVATE).getString("mediation_nt_ads","");
    }
    public void setMediationNtAds(String nt){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(prefsName,MODE_PRIVATE).edit();
        sharedPreferences.putString("mediation_nt_ads", nt);
        LogUtils.log("setMediationNtAds :"+nt);
        sharedPreferences.apply();
    }


    /**
     * Parses mediation_nt_ads, a JSON array of objects with optional type_net and id; entries
     * missing either field are still added with that field unset. An empty array gives a group
     * with an empty list, while an empty or malformed string gives null. For example
     * [{"type_net":"a","id":"b"},{}] yields two banners, the second with nothing set.
     */
    public MediationNtGroup getMediationNtGroup(){
        MediationNtGroup mediationNtGroup;
        String data = getMediationNtAds();
        try {
            mediationNtGroup = new MediationNtGroup();
            JSONArray jsonArray = new JSONArray(data);
            ArrayList<MediationNtBanner> mediationNtBanners = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i++){
                MediationNtBanner mediationNtBanner = new MediationNtBanner();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type_net;
                if(jsonObject.has("type_net")){
                    type_net = jsonObject.getString("type_net");
                    mediationNtBanner.setType_net(type_net);
                }
                String idBanner;
                if(jsonObject.has("id")){
                    idBanner = jsonObject.getString("id");
                    mediationNtBanner.setId(idBanner);
                }

                mediationNtBanners.add(mediationNtBanner);
            }

            // The list is set only after every element parsed; a non-object element throws and the
            // whole group becomes null.
            mediationNtGroup.setMediationNtBanners(mediationNtBanners);
        }catch (JSONException e){
            e.printStackTrace();
            mediationNtGroup = null;
        }

        return mediationNtGroup;
    }
    public String getNtAds(){
        return context.getSharedPreferences(prefsName,MODE_PRIVATE).getString("nt_ads","");
    }
    public void setNtAds(String nt){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(prefsName,MODE_PRIVATE).edit();
        sharedPreferences.putString("nt_ads", nt);
        LogUtils.log("setNtAds :"+nt);
        sharedPreferences.apply();
    }

    /**
     * Parses nt_ads as a JSON object with optional type and id; a string that is not a JSON object
     * gives null.
     */
    public  NtOb getNtOb(){
        NtOb ntOb ;
        String nt = getNtAds();
        try {
            JSONObject jsonObject = new JSONObject(nt);
            ntOb = new NtOb();
            if(jsonObject.has("type")){
                String type = jsonObject.getString("type");
                ntOb.setType(type);
            }

            if(jsonObject.has("id")){
                String id = jsonObject.getString("id");
                ntOb.setId(id);
            }
        }catch (JSONException e){
            e.printStackTrace();
            ntOb = null;
        }

        return ntOb;
    }

    /**
     * Reads the user_pay flag, which stays false until setUserPayment stores a value.
     */
    public boolean isUserPayment(){
        return context.getSharedPreferences(prefsName,MODE_PRIVATE).getBoolean("user_pay",false);
    }
    public void setUserPayment(boolean paid){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(prefsName,MODE_PRIVATE).edit();
        sharedPreferences.putBoolean("user_pay", paid);
        LogUtils.log("setUserPayment "+paid);
        sharedPreferences.apply();

    }
}
