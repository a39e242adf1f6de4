package isf.domain.gcoms;

/**
 * A key matches when it has every criterion attribute with at least the criterion's values (no
 * values: the attribute only has to be there). No criteria match every key.
 */
class KeyEvaluatorByAttrsValues implements KeyEvaluator{
	private Attr[] criteria;

	public KeyEvaluatorByAttrsValues(Attr[] criteria){
		this.criteria = criteria;
	}

	public boolean evalue(Key key) throws OMSException{
		for(int i = 0; i < criteria.length; i++){
			if(!key.existsAttributeInKey(criteria[i].getName())) return false;
			Attr attr = key.getAttribute(criteria[i].getName());
			for(int j = 0; j < criteria[i].getValueCount(); j++){
				boolean blnFound = false;
				for(int k = 0; k < attr.getValueCount() && !blnFound; k++)
					blnFound = attr.getValue(k).equals(criteria[i].getValue(j));
				if(!blnFound) return false;
			}
		}
		return true;
	}
}
