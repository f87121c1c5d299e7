package br.com.db1.kernel.file.layout;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * Representa a definição da estrutura de dados de uma linha do arquivo que será
 * importado ou exportado.
 */
public abstract class DB1FileLayoutBand {

   /**
    * Representa se o registro é obrigatório.
    */
   protected Boolean required;

   /**
    * Representa se o registro deve aparecer somente uma vez.
    */
   protected Boolean unique;

   /**
    * Número da linha do arquivo em que o registro foi encontrado.
    */
   public Integer lineNumber;

   /**
    * Construtor do tipo de registro
    * 
    * @param required Verdadeiro quando o registro deve aparecer ao menos uma vez
    *           no arquivo
    * @param unique Verdadeiro quando o registro deve aparecer somente uma vez no
    *           arquivo
    */
   public DB1FileLayoutBand(Boolean required, Boolean unique) {
      this.required = required;
      this.unique = unique;
   }

   /**
    * Metodo chamado para processar uma linha do arquivo importado
    * 
    * @param line
    * @return Retorna nulo quando a linha for processada corretamente ou texto
    *         com o erro quando a linha possuir algum erro
    */
   protected String processLine(String line) {
      if (line != null) {

         int bandSize = 0;

         // getFields covers public fields only, including inherited ones. Unannotated fields are
         // ignored.
         for (Field field : getClass().getFields()) {

            for (final Annotation annotation : field.getAnnotations()) {

               if (annotation instanceof DB1FileLayoutField) {
                  final DB1FileLayoutField fileImportField = (DB1FileLayoutField) annotation;

                  // Each annotated field must fit inside the line before it is cut out.
                  if (line.length() < fileImportField.pos()
                        + fileImportField.size())
                     return "Tamanho de linha inválido";

                  String fieldValue = line.substring(
                        fileImportField.pos(),
                        fileImportField.pos() + fileImportField.size());

                  try {
                     // NumberFormatException from convertFieldType is an IllegalArgumentException,
                     // so bad numbers are caught below.
                     field.set(this, convertFieldType(field, fieldValue));
                  } catch (IllegalArgumentException e) {

                     return String
                           .format(
                                 "Campo %s com valor inválido (%s). O tipo do campo deve ser %s",
                                 fileImportField.label(), fieldValue,
                                 field.getType());
                  } catch (IllegalAccessException e) {
                     e.printStackTrace();
                     return e.getMessage();
                  }

                  bandSize += fileImportField.size();
               }
            }
         }

         // The line length must equal the sum of the field sizes. For example, fields of sizes 2
         // and 8 require exactly 10 characters, so gaps between fields make every line fail.
         if (line.length() == bandSize) {

            if (validateBandType()) {
               return null;
            } else {
               return "Tipo de registro inválido";
            }

         } else {
            return String.format(
                  "Tamanho de linha inválido. Obtido: %d. Esperado: %d",
                  line.length(), bandSize);
         }
      }

      return "Tamanho de linha inválido. A linha está vazia.";
   }

   /**
    * Metodo chamado para processar uma linha da planilha importada
    * 
    * @param row
    * @return Retorna nulo quando a linha for processada corretamente ou texto
    *         com o erro quando a linha possuir algum erro
    */
   protected String processLineXLS(Row row) {
      String fieldValue = "";
      if (row != null) {
         for (Field field : getClass().getFields()) {

            for (final Annotation annotation : field.getAnnotations()) {

               if (annotation instanceof DB1FileLayoutField) {
                  final DB1FileLayoutField fileImportField = (DB1FileLayoutField) annotation;
                  // Recuperacao da celula (Coluna)
                  Cell cell = row.getCell(fileImportField.pos(), Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                  fieldValue = "";
                  // Text longer than size is truncated. Boolean, formula and blank cells yield "",
                  // which numeric field types reject.
                  if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
                     fieldValue = cell.getStringCellValue();
                     fieldValue = (fieldValue.length() > fileImportField
                           .size()) ? fieldValue.substring(0, fileImportField.size()) : fieldValue;
                  } else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                     // A number such as 123 reads as "123.0", and a String field keeps "123".
                     fieldValue = BigDecimal.valueOf(cell.getNumericCellValue())
                           .toPlainString().trim();
                     if (field.getType().equals(String.class)) {
                        fieldValue = StringUtils.substringBefore(fieldValue, ".");
                     }
                  }

                  try {
                     field.set(this, convertFieldType(field, fieldValue));

                  } catch (IllegalArgumentException e) {
                     return String
                           .format(
                                 "Campo %s com valor inválido (%s). O tipo do campo deve ser %s",
                                 fileImportField.label(), fieldValue,
                                 field.getType());
                  } catch (IllegalAccessException e) {
                     e.printStackTrace();
                     return e.getMessage();
                  }
               }
            }
         }
         return null;
      }

      return "A linha inválida.";

   }

   protected DB1FileLayoutBand getNewInstace() throws InstantiationException,
         IllegalAccessException {
      // Requires an accessible no-argument constructor in the concrete band class.
      return this.getClass().newInstance();
   }

   protected DB1FileLayoutBand getBandXLS() {
      try {
         return getNewInstace();
      } catch (InstantiationException e) {
         e.printStackTrace();
         return null;
      } catch (IllegalAccessException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Metodo que entra com uma linha a ser validada que pode ou nao ser para o
    * band, processando e analisando linha, até mesmo no alcance do tamanho do
    * Field
    * 
    * @param line Linha que será processada as colunas
    * @return Nova instância preenchida quando a linha for deste registro, ou
    *         nulo caso contrário
    */
   protected DB1FileLayoutBand matchLine(String line) {
      try {
         DB1FileLayoutBand obj = getNewInstace();

         if (line == null) {
            return null;
         }

         // Fields that do not fit or fail to parse are skipped, so validateBandType alone decides
         // whether the line belongs to this band.
         for (Field field : obj.getClass().getFields()) {
            for (final Annotation annotation : field.getAnnotations()) {
               if (annotation instanceof DB1FileLayoutField) {
                  final DB1FileLayoutField fileImportField = (DB1FileLayoutField) annotation;
                  if (line.length() < fileImportField.pos()
                        + fileImportField.size()) {
                     continue;
                  }

                  String fieldValue = line.substring(
                        fileImportField.pos(),
                        fileImportField.pos() + fileImportField.size());

                  try {
                     field.set(obj, convertFieldType(field, fieldValue));
                  } catch (IllegalArgumentException e) {
                     continue;
                  } catch (IllegalAccessException e) {
                     e.printStackTrace();
                     return null;
                  }
               }
            }
         }

         if (obj.validateBandType()) {
            return obj;
         } else {
            return null;
         }
      } catch (InstantiationException e1) {
         e1.printStackTrace();
      } catch (IllegalAccessException e1) {
         e1.printStackTrace();
      }

      return null;
   }

   private Object convertFieldType(Field field, String fieldValue) {
      // Only Integer, Double, Long and BigDecimal are converted. Any other type receives the
      // trimmed String, which Field.set rejects unless the field is a String.
      String value = fieldValue.trim();

      if (field.getType().equals(Integer.class)) {
         // The integer part is kept without rounding, so "12,7" becomes 12. "1.234,56" becomes 1.
         value = value.replace(",", ".");
         value = (value.indexOf(".") != -1) ? value.substring(0, value
               .indexOf(".")) : value;
         return Integer.parseInt(value);
      } else if (field.getType().equals(Double.class)) {
         return Double.parseDouble(value.replace(",", "."));
      } else if (field.getType().equals(Long.class)) {
         value = value.replace(",", ".");
         value = (value.indexOf(".") != -1) ? value.substring(0, value
               .indexOf(".")) : value;
         return Long.parseLong(value);
      } else if (field.getType().equals(BigDecimal.class)) {
         return new BigDecimal(value.replace(",", "."));
      }

      return value;
   }

   private String fieldValueToString(Field field, Integer pad)
         throws IllegalArgumentException, IllegalAccessException {
      if (field.getType().equals(Integer.class)
            || field.getType().equals(Long.class)) {
         String format = "%0"
               .concat(String.format("%d", pad));

         format = format.concat("d");
         return String.format(format, field.get(this));

      } else if (field.getType().equals(Double.class)
            || field.getType().equals(BigDecimal.class)) {
         // For pad 8 the pattern is "00000.00", and 12.5 becomes "00012.50". The comma replacement
         // covers locales whose decimal separator is a comma.
         String format = "%0".concat(String.format("%d", pad - 3));

         format = format.concat("d");

         format = String.format(format, 0).concat(".00");

         DecimalFormat formatter = new DecimalFormat(format);

         return formatter.format(field.get(this))
               .replaceAll(",", ".");
      }

      // Left-aligned and space-padded to pad characters. Longer values are not truncated.
      String format = "%1$-"
            .concat(String.format("%d", pad));

      format = format.concat("s");
      return String.format(format, field.get(this));
   }

   /**
    * Metodo chamado para exportar um registro do layout.
    * 
    * @return string contendo a linha exportada
    * @throws IllegalAccessException
    * @throws IllegalArgumentException
    */
   public String exportBand() throws IllegalArgumentException,
         IllegalAccessException {
      StringBuffer result = new StringBuffer();

      // getDeclaredFields covers fields declared in this class only, including non-public ones but
      // not inherited ones, unlike the import methods.
      for (final Field field : getClass().getDeclaredFields()) {
         for (final Annotation annotation : field.getAnnotations()) {
            if (annotation instanceof DB1FileLayoutField) {
               final DB1FileLayoutField fileImportField = (DB1FileLayoutField) annotation;
               String resultFormat = "";
               if (result.length() < fileImportField.pos()) {
                  // Gaps before pos are filled with NUL characters. insert shifts any text already
                  // past pos to the right.
                  result.setLength(fileImportField.pos());
               }
               // alignRight takes precedence over alignLeft. A null value is written as "null",
               // and longer values are not truncated.
               if (fileImportField.alignRight()) {
                  resultFormat = StringUtils.leftPad(String.format("%s",
                        field.get(this)), fileImportField.size(),
                        fileImportField.fillChar());

               } else if (fileImportField.alignLeft()) {
                  resultFormat = StringUtils.rightPad(String.format("%s",
                        field.get(this)), fileImportField.size(),
                        fileImportField.fillChar());
               } else {
                  resultFormat = fieldValueToString(field, fileImportField.size());
               }

               result.insert(fileImportField.pos(), resultFormat);
            }
         }
      }
      return result.toString();
   }

   @Override
   public boolean equals(Object obj) {
      // Field values do not take part in equality. validateFile and availableBands.remove rely on
      // this rule.
      return (obj != null) && (obj.getClass().equals(getClass())) && validateBandType();
   }
   /**
    * Metodo que deve ser implementado e retornar o nome do registro
    * 
    * @return nome do registro
    */
   protected abstract String getBandName();

   /**
    * Metodo que chama validadores de substring parametrizadas
    * 
    * @return Retorna verdadeiro ou falso as validacoes de acordo aos padroes
    */
   protected abstract Boolean validateBandType();

}
