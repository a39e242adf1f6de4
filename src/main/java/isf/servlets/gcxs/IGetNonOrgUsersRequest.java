/*
 * Declares the GetNonOrgUsers request as a root node holding an Organization child with an id and
 * a code. A handler reads it top-down: getOrganization fetches the Organization, then getId and
 * getCode read its two simple definitions by offset.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Request del objeto getNonOrgUsers
 */

public interface IGetNonOrgUsersRequest extends Request, IValidable {
	Organization getOrganization() throws InvalidRequest;

	class __GetNonOrgUsers__ extends ExchangeStructure {
		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new Organization()});

		protected __GetNonOrgUsers__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public __GetNonOrgUsers__() {
			this("GetNonOrgUsers", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public Organization getOrganization() throws InvalidRequest {
			// Reads only instance 0 of the Organization slot and casts it, so any further
			// instances are not reached through this method.
			return (Organization)readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(0);
		}
	}

	class Organization extends ExchangeStructure {
		private int nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]{
				new ExchangeVariable_Long("id", "", true),
				new ExchangeVariable_String("code", "", true)
		});

		protected Organization(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public Organization() {
			// Passes repetitive true and mandatory false, which the superclass receives as (name,
			// false, true).
			this("Organization", true, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public long getId() throws InvalidRequest {
			// Unboxes with longValue, so a null from readFieldValue throws NullPointerException;
			// getCode passes false instead of true and returns the String uncast to a primitive.
			return ((Long)readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 0], true)).longValue();
		}

		public String getCode() throws InvalidRequest {
			return (String)readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 1], false);
		}
	}
}
