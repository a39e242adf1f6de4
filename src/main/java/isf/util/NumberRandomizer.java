package isf.util;

import java.util.Enumeration;

/**
 * Secuencia pseudoaleatoria a geneerar en un intervalo.
 *
 */
public class NumberRandomizer implements Enumeration {

	private int[] numbers;
	private int nIndex;

	/**
	 * Crea un objeto con una sucesion de numeros pseudoaleatoria sin repetir
	 * de entre un conjunto de numeros enteros dado.
	 * 
	 * @param min numero minimo inclusivo
	 * @param max numero maximo no inclusivo
	 */
	public NumberRandomizer(int min, int max) {
		// max must not be below min, or the array size is negative and construction throws
		// NegativeArraySizeException. Equal bounds give an empty sequence.
		int total = max - min;
		int[] p = new int[total];
		// Valores ordenados inicialmente
		numbers = new int[p.length];
		for (int i = 0; i < p.length; i++)
			p[i] = min + i;
		// Desordena los valores
		int k = 0;
		int n = p.length;
		while (k < p.length) {
			// Elige un valor desordenado, cogiendo de uno en uno
			int r = (int) (n * Math.random());
			numbers[k] = p[r];
			// Mueve los elementos directamente superiores en el vector
			// Puede hacerse más eficiente.
			for (int j = r; j < n - 1; j++)
				p[j] = p[j + 1];
			k++;
			n--;
		}
		nIndex = 0;
	}
	
	/**
	 * Crea un objeto que generarŠ secuencias pseudoaleatorias sin repeticiones de enteros
	 * comprendidos entre 0 y el indicado no inclusivo.
	 * 
	 * @param maxNumber el numero máximo no inclusivo. El minimo es 0.
	 */
	public NumberRandomizer(int maxNumber) {
		this(0, maxNumber);
	}
	
	/** 
	 * Devuelve el número de elementos generados.
	 * 
	 * @return el número de elementos generados
	 */
	public int count() {
		// This is the total length, not the number of values still to be returned.
		return numbers.length;
	}
	
	/** Implementaci≥n {@link java.util.Enumeration}. 
	 * @return Object
	 */
	public Object nextElement() {
		// A call after the last value throws ArrayIndexOutOfBoundsException.
		return new Integer(numbers[nIndex++]);
	}

	/** Implementaci≥n {@link java.util.Enumeration}.
	 * @return boolean
	 */
	public boolean hasMoreElements() {
		return nIndex < numbers.length;
	}
}
