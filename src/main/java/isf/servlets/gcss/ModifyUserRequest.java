package isf.servlets.gcss;

/**
 * <code>ModifyUserRequest</code> declares the access to data coming with an xml user modification request. 
 * 
 */
public interface ModifyUserRequest extends NewUserRequest, DeleteUserRequest {
	
}
