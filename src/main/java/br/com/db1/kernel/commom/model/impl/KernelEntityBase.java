/*
 * Gives kernel entities reflection helpers: it finds the field annotated with
 * OrganizationalStructureAttribute and reads or writes fields through their public getX/setX
 * accessors. addKernelFilters uses these helpers to fill the system instance and the
 * organizational-structure node, but only where each is still null.
 * getOrganizationalStructureClassificationFieldName joins that field's name with the node's
 * classification attribute name. Equality and hash code depend only on the runtime class and the
 * id.
 */
package br.com.db1.kernel.commom.model.impl;

import br.com.db1.kernel.commom.model.IKernelEntity;
import br.com.db1.security.model.abstraction.IOrganizationalStructure;
import br.com.db1.security.model.annotation.OrganizationalStructureAttribute;
import br.com.db1.security.model.entity.SystemInstance;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.persistence.Transient;

/**
 * @see IKernelEntity
 *
 */
public abstract class KernelEntityBase implements IKernelEntity {

	private static final long serialVersionUID = 1L;

	/**
     * @see IKernelEntity#getOrganizationalStructureField()
     */
	@Override
    @Transient
    public Field getOrganizationalStructureField(){

        // Only fields declared on the runtime class itself are scanned, not inherited ones; the
        // first annotated field met is returned, or null when there is none.
        for (Field field : this.getClass().getDeclaredFields()) {

            for (Annotation annotation : field.getAnnotations()) {
                if (annotation instanceof OrganizationalStructureAttribute) {
                    return field;
                }
            }
        }

        return null;
    }

    /**
     * @see IKernelEntity#getFieldValue(java.lang.reflect.Field)
     */
    @Override
    public Object getFieldValue(Field field) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        // The getter name comes from upper-casing the first letter, so field unit gives getUnit;
        // getMethod sees only public methods and throws NoSuchMethodException when none matches.
        String methodName = "get".concat(field.getName().toUpperCase().charAt(0) + field.getName().substring(1));

        Method method = this.getClass().getMethod(methodName);

        return method.invoke(this);
    }
    
    /**
     * @see IKernelEntity#setFieldValue
     */
    @Override
    public void setFieldValue(Field field, Object value) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        String methodName = "set".concat(field.getName().toUpperCase().charAt(0) + field.getName().substring(1));

        // The setter is looked up with the field's exact declared type as its parameter, so a
        // setter declared with a supertype parameter is not found.
        Method method = this.getClass().getMethod(methodName, field.getType());

        method.invoke(this, value);
    }


    /**
     * @see IKernelEntity#getOrganizationalStructureClassificationFieldName()
     */
    @Override
    @Transient
    public String getOrganizationalStructureClassificationFieldName() throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchMethodException,
            InvocationTargetException {

        Field field = this.getOrganizationalStructureField();
        if (field == null) {
            return null;
        }

        IOrganizationalStructure value = (IOrganizationalStructure) this.getFieldValue(field);
        if (value == null) {
            return null;
        }

        // For a field named unit whose node reports classification, the result is
        // unit.classification.
        return field.getName().concat(".").concat(value.getClassificationAttributeName());
    }


    /**
     * @see IKernelEntity#addKernelFilters(SystemInstance, IOrganizationalStructure)
     */
    @Override
    public void addKernelFilters(SystemInstance systemInstance, IOrganizationalStructure organizationalStructure)
            throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchMethodException, InvocationTargetException {

        // Testa se a instancia é null e seta
        if (this.getSystemInstance() == null) {
            this.setSystemInstance(systemInstance);
        }

        // Busca o campo da anotation
        Field field = this.getOrganizationalStructureField();

        // Testa se o campo não é null e o valor do campo for null e seta
        if ((field != null) && (this.getFieldValue(field) == null)) {
            this.setFieldValue(field, organizationalStructure);
        }

    }
    
    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
    	final int prime = 31;
    	int result = 1;
    	// A null id contributes 0, so every entity without an id hashes to 31, which agrees with
    	// equals treating two null ids of the same class as equal.
    	result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
    	return result;
    }

    /**
     * @see Object#equals(Object)
     */
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Classes are compared exactly, so a subclass instance never equals a base-class instance
		// with the same id.
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		IKernelEntity other = (IKernelEntity) obj;
		
		if (getId() == null) {
			if (other.getId() != null) {
				return false;
			}
		} else if(!getId().equals(other.getId())) {
			return false;
		}
		
		return true;
	}
}
