/*
 * Updates one profile's stored settings for the represented system. execute checks that the
 * requested profile exists and belongs to the represented system, then loads the system menu. It
 * always writes a profile menu built by composeProfileMenu. It writes the server-side resource and
 * process settings only when the request carries them, each followed by a refresh of the matching
 * profile cache. Check failures become BusinessRuleException carrying a code from
 * SetProfileSettingsBundle_ErrorCodes and its text from the bundle for the request's language and
 * country; the pooled connection is rolled back and freed on every exit.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSystemHelper;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.servlets.BusinessRuleException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.SecurityAgentProxy;
import isf.servlets.gcxs.ISetProfileSettingsRequest;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class SetProfileSettingsService implements isf.servlets.Service {
    /**
     * Raised by composeProfileMenu when the system menu cannot be parsed or has no toolbars node;
     * execute lets it propagate unchanged, not as a BusinessRuleException.
     */
    public static class InvalidSystemConfigurationException extends Exception{}
    
    public isf.servlets.Result execute (isf.servlets.Request request) 
        throws isf.servlets.BusinessRuleException, Exception {
        Connection cnx = null;
        Pool pool = null;
        String systemProfileCode = null;
        String representedSystemCode = null;
        String organizationCode =  null;
        String dbProfile = null;
        String systemMenu = null;
        String profileMenu = null;
        String serverResources = null;
        String process = null;
        String panels = null;
        String composedProfileMenu = null;
        
        ISetProfileSettingsRequest sprequest = (ISetProfileSettingsRequest)request;
        ResultDOMImpl result = new ResultDOMImpl();
        request.getMethod();
        request.getUser();
        request.getProfile();
        request.getLanguage();
        request.getCountry();
        request.getSessionId();
        // The country and language codes select the bundle below; for example, language "es" picks
        // SetProfileSettingsBundle_es.
        String strCountry = request.getCountry().getCountryCode();
        String strLanguage = request.getLanguage().getLanguageCode();
        String strIdUsuarioLogueado = null;
        String strIdSistemaAdminUsuarioLogueado = null;
        String strIdUsuarioPropietarioSesion = null;
        String strIdSistemaSesion = null;
        String strPerfilUsuarioSesion = null;
        String strIdPerfilSesion = null;
        String strIdSistemaSeguridad = null;
        String strIdPerfilSeguridad = null;
        
        dbProfile = DatabaseProfile.getInstance().getDatabaseProfile();
        long lProfileId = sprequest.getProfileId();
      
        ResourceBundle bundle = ResourceBundle.getBundle(
            "isf.domain.gcxs.SetProfileSettingsBundle",
            new Locale (strLanguage, strCountry));
      
        representedSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
        organizationCode = Organization.getInstance().getOrganizationCode();
        
        pool = Pool.getInstance();
        cnx = pool.getConnection( dbProfile, "SetProfileSettingsService.execute" );
        
        try{
            // A null read means no profile has this id, reported with code -2.
            GcxsSystemProfile systemProfile = GcxsSystemProfile.read(cnx, lProfileId);
            if(systemProfile == null){
                throw new BusinessRuleException(
                    bundle.getString(Integer.toString(SetProfileSettingsBundle_ErrorCodes.ERR_CODE_UNKNOWN_PROFILE)), 
                    SetProfileSettingsBundle_ErrorCodes.ERR_CODE_UNKNOWN_PROFILE);                    
            }
            
            systemProfileCode = systemProfile.getProfileCode();
            
            long lRepresentedSystemId = RepresentedSystem.getInstance().getRepresentedSystemId();
            // A profile of another system is refused with code -3 before anything is written.
            if(systemProfile.getSystemId() != lRepresentedSystemId){
               throw new BusinessRuleException(
                    bundle.getString(Integer.toString(SetProfileSettingsBundle_ErrorCodes.ERR_CODE_INVALID_PROFILE)), 
                    SetProfileSettingsBundle_ErrorCodes.ERR_CODE_INVALID_PROFILE);                    
            }
            // The system menu is required because composeProfileMenu copies its toolbars; a null
            // here gives code -4.
            systemMenu = GcxsSystemHelper.getSystemMenu(cnx, lRepresentedSystemId);
            
            if(null == systemMenu){
               throw new BusinessRuleException(
                    bundle.getString(Integer.toString(SetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_MENU)), 
                    SetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_MENU);                    
            }
            boolean bMenuSet = false;
            boolean bPanelsSet = false;
            boolean bServerSideResourcesSet = false;
            boolean bProcessSet = false;
            
            ProfileProvider provider = ProfileProvider.getInstance();

            String strMenus = sprequest.getMenus();
            String strPanels = sprequest.getPanels();
            String strServerResources = sprequest.getServerResources();
            String strProcess = sprequest.getProcess();
            
            // A null part leaves that setting as stored; a non-null one replaces it, even if it
            // holds no matching element.
            if(null != strMenus){
                bMenuSet = true;
            }
            if(null != strPanels){
                bPanelsSet = true;
            }
            if(null != strServerResources){
                bServerSideResourcesSet = true;
            }
            if(null != strProcess){
                bProcessSet = true;
            }        

            // setProfileMenu runs even when neither menus nor panels were sent, so every call at
            // least rewrites the stored toolbars from the system menu.
            provider.setProfileMenu(
                        systemProfileCode, 
                        representedSystemCode, 
                        organizationCode,
                        composeProfileMenu(
                        systemProfileCode, 
                        representedSystemCode, 
                        organizationCode,
                        systemMenu,
                        bMenuSet,
                        strMenus,
                        bPanelsSet,
                        strPanels));
                        
            if(bServerSideResourcesSet == true){
                provider.setProfileServerSideSecurity(
                            systemProfileCode, 
                            representedSystemCode, 
                            organizationCode, 
                            strServerResources);
           
                // Runs only after the write returned; if setProfileServerSideSecurity throws, the
                // cache is not refreshed.
                SecurityAgentProxy.getInstance().updateProfileCaches (lProfileId);  
            }
            
            if(bProcessSet == true){
                provider.setProfileProceses(
                            systemProfileCode, 
                            representedSystemCode, 
                            organizationCode, 
                            strProcess);                    
                // Likewise, the business-process cache is refreshed only after the processes were
                // written.
                BusinessSecurity.getInstance().updateProfileCache (lProfileId);
            }
        }catch(Throwable e) {
                throw e;
        } finally {
            // The connection is rolled back before it goes back to the pool, so no uncommitted
            // work on it is kept; a failing rollback is ignored and the connection is still freed.
            if( cnx != null ) {
                try {
                    cnx.rollback();
                }catch( SQLException e ) {}
                
                pool.freeConnection( dbProfile, "SetProfileSettingsService.execute", cnx );
            }
        }
        
        return result;
    }
    /**
     * Builds the profile menu XML from the stored one: requested menus and panels replace their
     * nodes, and the toolbars are always copied from the system menu. Example: with a stored menu
     * holding menus, panels and toolbars, a request with only menus set keeps the stored panels,
     * swaps in the new menus and replaces the toolbars with the system's. The result is serialized
     * with DOMHelper.getDocumentXML for ProfileProvider.setProfileMenu.
     */
    private String composeProfileMenu(
        String strProfileCode, 
        String strRepresentedSystemCode,
        String strOrganizationCode,
        String strSystemMenu, 
        boolean bIsMenuSet,
        String strMenus, 
        boolean bIsPanelsSet,
        String strPanels)throws InvalidSystemConfigurationException{
        
        org.w3c.dom.Document domDocumentProfilesMenu = null;
        org.w3c.dom.Document domDocumentSystemMenu = null;
        org.w3c.dom.Document domDocumentComposedMenu = null;
        org.w3c.dom.Node xmlElementProfileMenu = null;
        org.w3c.dom.Node xmlElementMenu = null;
        org.w3c.dom.Node xmlElementSystemMenus = null;
        org.w3c.dom.Node xmlElementSystemToolbars = null;
        org.w3c.dom.Node xmlElementComposedToolbars = null;    
        
        ProfileProvider provider = ProfileProvider.getInstance(); 
        String strProfileMenu = null;
        
        strProfileMenu = provider.getProfileMenu(strProfileCode, strRepresentedSystemCode, strOrganizationCode);
        
        // With no stored menu the work starts from an empty content root, so the later removals
        // and insertions have a document element to act on.
        if(null == strProfileMenu){
            String strXML =  XMLHelper.getHeader() + "<content/>";
            domDocumentProfilesMenu = DOMHelper.stringToDOM(strXML);
        }else{
            domDocumentProfilesMenu = DOMHelper.stringToDOM(strProfileMenu);
        }
    
        // The old menus node is removed first, so the profile never holds two. If the request XML
        // has no menus element, an empty one is inserted, which clears the profile's menus.
        if(bIsMenuSet){
            xmlElementMenu = XMLHelper.stringToDOM(strMenus);
            xmlElementMenu = DOMHelper.getNodeByKey((org.w3c.dom.Document) xmlElementMenu, "menus");
            
            xmlElementProfileMenu = DOMHelper.getNodeByKey(domDocumentProfilesMenu, "menus");
            if(null != xmlElementProfileMenu){
                domDocumentProfilesMenu.getDocumentElement().removeChild(xmlElementProfileMenu);
            }
            
            if(null == xmlElementMenu ){
                DOMHelper.insertNewChildElement(
                    domDocumentProfilesMenu.getDocumentElement(),
                    "menus", 
                    null);
            }else{
                DOMHelper.cloneNodeIntoNode(xmlElementMenu,domDocumentProfilesMenu.getDocumentElement());
            }
        }
        
        // Panels follow the same replace-or-empty rule as menus.
        if(bIsPanelsSet){
            xmlElementMenu = XMLHelper.stringToDOM(strPanels);
            xmlElementMenu = DOMHelper.getNodeByKey((org.w3c.dom.Document) xmlElementMenu, "panels");
            
            xmlElementProfileMenu = DOMHelper.getNodeByKey(domDocumentProfilesMenu, "panels");
            if(null != xmlElementProfileMenu){
                domDocumentProfilesMenu.getDocumentElement().removeChild(xmlElementProfileMenu);
            }
            
            if(null == xmlElementMenu ){
                DOMHelper.insertNewChildElement(
                    domDocumentProfilesMenu.getDocumentElement(),
                    "panels", 
                    null);
            }else{
                DOMHelper.cloneNodeIntoNode(xmlElementMenu,domDocumentProfilesMenu.getDocumentElement());
            }
        }
    
        // Same object, not a copy: the composed menu is the edited profile document.
        domDocumentComposedMenu = domDocumentProfilesMenu;

        domDocumentSystemMenu = DOMHelper.stringToDOM(strSystemMenu);
        
        if(domDocumentSystemMenu == null){
           throw new InvalidSystemConfigurationException();
        }
        
        // Any toolbars the profile had are dropped and the system's are cloned in; a system menu
        // without toolbars fails the whole update.
        xmlElementComposedToolbars = DOMHelper.getNodeByKey(domDocumentComposedMenu, "toolbars");
        
        if(null != xmlElementComposedToolbars){
            domDocumentComposedMenu.getDocumentElement().removeChild(xmlElementComposedToolbars);
        }
        
        xmlElementSystemToolbars = DOMHelper.getNodeByKey(domDocumentSystemMenu, "toolbars");
                
        if(xmlElementSystemToolbars == null){
            throw new InvalidSystemConfigurationException();
        }else{
            DOMHelper.cloneNodeIntoNode(xmlElementSystemToolbars, domDocumentComposedMenu.getDocumentElement());
        }
        return DOMHelper.getDocumentXML(domDocumentComposedMenu);
    }
}
