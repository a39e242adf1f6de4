package isf.servlets.gcss;

/**
 * <code>ModifyFunctionalGroupRequest</code> declares the access to data coming with an xml
 * functional group modification request. 
 * 
 */
public interface ModifyFunctionalGroupRequest extends NewFunctionalGroupRequest, DeleteFunctionalGroupRequest {
	
}
