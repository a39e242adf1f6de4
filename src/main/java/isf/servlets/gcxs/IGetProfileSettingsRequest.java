package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Request de la operación getProfileSettings que recupera la información
 * del menú, los panels y el process asociados a un profile.
 * El cliente envía simplemente el profile id del que se quiere obtener la información.
 */

public interface IGetProfileSettingsRequest extends Request, IValidable {
	long getProfileId() throws InvalidRequest;

	class __GetProfileSettings__ extends ExchangeStructure {
		/**
		 * One simple definition at offset +0, the profile id.
		 */
		private int nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]{
			    new ExchangeVariable_Long("profileId", "El identificador del perfil.", true)});

		protected __GetProfileSettings__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public __GetProfileSettings__() {
			this("GetProfileSettings", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		/**
		 * Callers get a primitive long, so an absent profile id cannot be expressed.
		 */
		public long getProfileId() throws InvalidRequest {
			// Unboxed with longValue, so if the read yields null a NullPointerException is thrown
			// instead of InvalidRequest.
			return ((Long)readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 0], true)).longValue();
		}
	}
}
