package io.draveza.service.main.capture;

/**
 * The scripts WebViewManager injects into tracked pages. They talk back through the JavaScript
 * interface INTERFACE_NAME (WebViewManager's @JavascriptInterface methods). Coordinates are CSS
 * pixels of the page, which WebViewManager turns into screen pixels.
 */
public class JsScripts {

    public static final String INTERFACE_NAME = "DravezaBridge";

    /**
     * Makes the namespace once per page.
     */
    public static final String PRELUDE_SCRIPT =
            "(function(){if(window.__draveza){return;}window.__draveza={installed:false};})();";

    /**
     * Element helpers: an element's key (its id, else its tag path), its rectangle, and whether
     * it takes clicks.
     */
    public static final String CORE_SCRIPT =
            "(function(){var d=window.__draveza;if(!d||d.key){return;}"
                    + "d.key=function(e){if(e.id){return 'id/'+e.id;}var p=[];"
                    + "while(e&&e.nodeType===1&&e!==document.body){var i=0,s=e;"
                    + "while((s=s.previousElementSibling)){i++;}p.unshift(e.tagName.toLowerCase()+i);e=e.parentElement;}"
                    + "return 'web/'+p.join('.');};"
                    + "d.rect=function(e){var r=e.getBoundingClientRect();"
                    + "return [Math.round(r.left),Math.round(r.top),Math.round(r.width),Math.round(r.height)];};"
                    + "d.trackable=function(e){if(!e||e.nodeType!==1){return false;}var t=e.tagName;"
                    + "return t==='A'||t==='BUTTON'||t==='INPUT'||t==='SELECT'||t==='TEXTAREA'||t==='LABEL'"
                    + "||e.hasAttribute('onclick')||e.getAttribute('role')==='button';};"
                    + "d.target=function(e){while(e&&e!==document){if(d.trackable(e)){return e;}e=e.parentNode;}return null;};"
                    + "d.find=function(k){if(k.indexOf('id/')===0){return document.getElementById(k.substring(3));}"
                    + "var all=document.body?document.body.getElementsByTagName('*'):[];"
                    + "for(var i=0;i<all.length;i++){if(d.key(all[i])===k){return all[i];}}return null;};"
                    + "})();";

    /**
     * Reports each tap or swipe: on a trackable element with clickObject, else with
     * clickNoObject.
     */
    public static final String EVENT_SCRIPT =
            "(function(){var d=window.__draveza;if(!d||d.installed){return;}d.installed=true;var b=window."
                    + INTERFACE_NAME + ";var sx=0,sy=0;"
                    + "document.addEventListener('touchstart',function(ev){var t=ev.touches[0];"
                    + "sx=Math.round(t.clientX);sy=Math.round(t.clientY);},true);"
                    + "document.addEventListener('touchend',function(ev){try{var t=ev.changedTouches[0];"
                    + "var ex=Math.round(t.clientX),ey=Math.round(t.clientY);var e=d.target(ev.target);"
                    + "if(e){var r=d.rect(e);b.clickObject(d.key(e),sx,sy,ex,ey,r[0],r[1],r[2],r[3]);}"
                    + "else{b.clickNoObject(sx,sy,ex,ey);}}catch(x){}},true);"
                    + "})();";

    /**
     * Calls made from the app: listObjects sends the keys of trackable elements not yet shot,
     * sendObjects sends the place of each named element for the screen.
     */
    public static final String BRIDGE_SCRIPT =
            "(function(){var d=window.__draveza;if(!d||d.listObjects){return;}var b=window." + INTERFACE_NAME + ";"
                    + "d.listObjects=function(known){var all=document.body?document.body.getElementsByTagName('*'):[];"
                    + "var keys=[];for(var i=0;i<all.length;i++){if(d.trackable(all[i])){var k=d.key(all[i]);"
                    + "if(known.indexOf(k)<0&&keys.indexOf(k)<0){keys.push(k);}}}b.getObjectImageList(keys);};"
                    + "d.sendObjects=function(keys,screen){for(var i=0;i<keys.length;i++){var e=d.find(keys[i]);"
                    + "if(e){var r=d.rect(e);b.getObject(screen,keys[i],r[0],r[1],r[2],r[3],"
                    + "(e.innerText||e.value||'').substring(0,100));}}};"
                    + "b.setMessage('draveza scripts ready');})();";

    /**
     * Runs a script file given as Base64.
     */
    public static final String SCRIPT_FILE_FORMAT =
            "(function(){if(window.__dravezaFile){return;}window.__dravezaFile=true;var s=document.createElement('script');"
                    + "s.text=atob('%s');(document.head||document.documentElement).appendChild(s);})();";

    /**
     * Argument: a JavaScript array of the object names already shot for the screen.
     */
    public static final String OBJECT_LIST_FORMAT =
            "window.__draveza&&window.__draveza.listObjects&&window.__draveza.listObjects(%s);";

    /**
     * Arguments: a JavaScript array of element keys, and the screen id.
     */
    public static final String OBJECT_IMAGE_FORMAT =
            "window.__draveza&&window.__draveza.sendObjects&&window.__draveza.sendObjects(%s,'%s');";
}
