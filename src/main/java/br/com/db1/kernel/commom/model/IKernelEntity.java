package br.com.db1.kernel.commom.model;

import br.com.db1.security.model.abstraction.IOrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import javax.persistence.Transient;

/**
 * Interface base do kernel
 * 
 */
public interface IKernelEntity extends Serializable {
    
    /**
     * @return {@link Long}
     */
    public Long getId();
    
    /**
     * @return {@link SystemInstance}
     */
    public SystemInstance getSystemInstance();
    
    /**
     * 
     * @param id
     */
    public void setId(Long id);
    
    /**
     * 
     * @param systemInstance
     */
    public void setSystemInstance(SystemInstance systemInstance);

    
    
    /**
     * Busca no objeto o campo que possui a anotation
     * {@link OrganizationalStructureAttribute}
     * 
     * @return campo que possui a anotation
     *         {@link OrganizationalStructureAttribute}
     */
    @Transient
    public Field getOrganizationalStructureField();
    
    /**
     * Metodo para obter conteudo do parametro passado por meio da "Reflection"
     * 
     * @param field
     * @return retorna o conteudo do atributo passado por parametro
     * 
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public Object getFieldValue(Field field) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException;
    
    /**
     * Metodo para atribuir o conteudo final do parametro 
     * utilizando "Reflection"
     * 
     * @param field
     * @param value
     * 
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public void setFieldValue(Field field, Object value) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException;
    
     /**
     * Retorna o nome do campo da estrutura organizacional onde o filtro deve
     * ser(campo {@link IOrganizationalStructure} + Classificacao do campo
     * {@link IOrganizationalStructure})
     * 
     * @return retorna o nome do campo da estrutura organizacional onde o filtro
     *         deve ser(campo {@link IOrganizationalStructure} + Classificacao
     *         do campo {@link IOrganizationalStructure})
     * 
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    @Transient
    public String getOrganizationalStructureClassificationFieldName() throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchMethodException,
            InvocationTargetException;

    /**
     * Metodo que preenche os campos de {@link SystemInstance} e
     * {@link IOrganizationalStructure} conforme a instancia e o nó
     * da estrutura organizacional informada
     * 
     * @param systemInstance
     *            Instancia do sistema
     * @param organizationalStructure
     *            Nó da estrutura organizacional
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public void addKernelFilters(SystemInstance systemInstance, IOrganizationalStructure organizationalStructure)
            throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchMethodException, InvocationTargetException;
    
}
