package br.com.db1.kernel.file.layout;

import br.com.db1.kernel.thread.DB1ThreadListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Representa uma classe de Layout de arquivo a ser importado ou exportado pelo
 * sistema.
 * 
 * Esta classe deve ser estendida de acordo com o layout do arquivo.
 */
public abstract class DB1FileLayout extends Thread implements
      DB1ThreadListener {

   /**
    * Templates configured by initializeBands. A text import removes a template once a line fills
    * it successfully, so entries left at the end were never read through the template itself.
    */
   private List<DB1FileLayoutBand> availableBands;
   /**
    * Every successfully read or written band in file order; exportFile emits one line per entry in
    * this order.
    */
   private List<DB1FileLayoutBand> readBands;
   /**
    * The first band read of each class. matchLine on these entries creates fresh instances for
    * repeated record types.
    */
   private List<DB1FileLayoutBand> bandsList;
   private byte[] file;

   /**
    * Only lines that matched a band are written here, so position() ignores skipped blank lines
    * and lines of unknown type.
    */
   private ByteArrayOutputStream bytesProcessed;
   private String message;

   /**
    * One-based number of the next line to read, so after three lines it holds 4 and getQtLines
    * returns 3.
    */
   private int lineNumber = 1;
   private int qtBlankLines = 0;
   private volatile boolean alive = true;
   private Boolean ignoreBlankOrNullLines = false;
   private String fileExtension = "";

   public Integer qtRegistros = 0;
   public Integer posAtual = 0;

   /**
    * Construtor default
    * 
    */
   public DB1FileLayout() {
      // By default, blank lines are parsed like any other line and usually end as errors.
      this(false);
   }

   /**
    * Construtor
    * 
    * @param ignoreBlankOrNullLines
    */
   public DB1FileLayout(Boolean ignoreBlankOrNullLines) {
      this.ignoreBlankOrNullLines = ignoreBlankOrNullLines;
      // Runs inside the superclass constructor, before the subclass's own field initializers.
      // Bands must not depend on subclass fields set by initializers.
      initializeBands();
   }

   /**
    * Obtém o array de bytes processados.
    * 
    * @return retorna o arquivo processado em array de bytes.
    */
   public byte[] getFile() {
      return file;
   }

   /**
    * Atribui o array de bytes a ser processado.
    * 
    * @param file
    */
   public void setFile(byte[] file) {
      this.file = file;
   }

   /**
    * Obtém a mensagem retornada pelo sistema ao processar algum arquivo.
    * 
    * @return mensagem retornada pelo sistema ao processar algum arquivo.
    */
   public String getMessage() {
      return message;
   }

   /**
    * Atribui a mensagem retornada pelo sistema ao processar algum arquivo.
    * 
    * @param message mensagem retornada pelo sistema ao processar algum arquivo.
    */
   public void setMessage(String message) {
      this.message = message;
   }

   /**
    * Obtém a quantidade de linhas importadas/exportadas.
    * 
    * @return retorna a quantidade de linhas.
    */
   public int getQtLines() {
      return lineNumber - 1;
   }

   /**
    * Obtém a quantidade de linhas consideradas.<br>
    * A quantidade de linhas consideradas é a quantidade de linhas importadas
    * menos a quantidade de linhas em branco não consideradas.
    * 
    * @return quantidade de linhas consideradas.
    */
   public int getQtConsideredLines() {
      return getQtLines() - getQtBlankLines();
   }

   /**
    * Obtém a quantidade de linhas em branco importadas.
    * 
    * @return quantidade de linhas em branco importadas.
    */
   public int getQtBlankLines() {
      return qtBlankLines;
   }

   /**
    * Atribui a extensão para o arquivo a ser processado pelo layout.
    * 
    * @param fileExtension extensão do arquivo
    */
   public void setFileExtension(String fileExtension) {
      // Normalizes " .txt" to "TXT" so it matches the enum constant names compared in run. A null
      // argument throws.
      this.fileExtension = fileExtension.trim().replace(".", "").toUpperCase();
   }

   /**
    * Obtém a extensão configurada para processamento do layout.
    * 
    * @return retorna a extensão.
    */
   public String getFileExtension() {
      return fileExtension;
   }

   /**
    * Executa a importação ou a exportação do arquivo conforme o tipo do
    * layout.
    */
   @Override
   public void run() {
      // Any type other than IMPORT is handled as an export.
      if (getFileType().equals(DB1FileLayoutType.IMPORT)) {
         if (getFile() != null) {
            try {
               // An extension other than TXT or XLS does nothing and leaves message unchanged.
               // After an import, message holds the concatenated error text, or an empty string
               // when there were no errors.
               if (DB1FileLayoutExtension.TXT.name().equals(fileExtension)) {
                  message = importFile();
               } else if (DB1FileLayoutExtension.XLS.name().equals(fileExtension)) {
                  message = importFileXLS();
               }
            } catch (IOException e) {
               message = e.getMessage();
               e.printStackTrace();
            } catch (Exception e) {
               message = e.getMessage() != null ? e.getMessage() : e.toString();
               e.printStackTrace();
            }
         }
      } else {
         try {
            setFile(exportFile());
         } catch (IllegalArgumentException e) {
            message = e.getMessage();
            e.printStackTrace();
         } catch (IOException e) {
            message = e.getMessage();
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            message = e.getMessage();
            e.printStackTrace();
         }
      }
   }

   /**
    * Metodo para implementação do método size da interface
    * DB1ThreadListener.
    */
   @Override
   public int size() {
      if (file != null) {
         return file.length;
      } else
         return 0;
   }

   /**
    * Metodo para implementação do método position da interface
    * DB1ThreadListener.
    */
   @Override
   public int position() {
      // Counts only bytes the BufferedWriter has already flushed, so progress can trail the lines
      // actually read.
      if (bytesProcessed != null && bytesProcessed.toByteArray() != null) {
         return bytesProcessed.toByteArray().length;
      } else
         return 0;
   }

   /**
    * Registra que um registro foi lido/exportado
    * 
    * @param fileImportBand
    */
   private void readBand(DB1FileLayoutBand fileImportBand) {

      // Lists are created lazily. They stay null until the first band is read or written, which
      // getReadBands exposes.
      if (readBands == null) {
         readBands = new ArrayList<DB1FileLayoutBand>();
      }

      readBands.add(fileImportBand);

      // Deduplicated by exact class, so subclasses count as distinct types.
      if (!containsTypeInBandsList(fileImportBand)) {

         if (bandsList == null)
            bandsList = new ArrayList<DB1FileLayoutBand>();

         bandsList.add(fileImportBand);
      }
   }

   private boolean containsTypeInBandsList(DB1FileLayoutBand fileImportBand) {
      if (bandsList == null) {
         return false;
      } else {
         for (DB1FileLayoutBand bandInList : bandsList) {
            if (bandInList.getClass().equals(fileImportBand.getClass()))
               return true;
         }
      }

      return false;
   }

   /**
    * Insere um novo registro para exportar o arquivo.
    * 
    * @param fileImportBand
    */
   public void writeBand(DB1FileLayoutBand fileImportBand) {
      readBand(fileImportBand);
   }

   /**
    * Insere registros configurados, disponiveis para leitura do arquivo.
    * 
    * @param fileImportBand
    */
   public void addAvailableBand(DB1FileLayoutBand fileImportBand) {

      if (availableBands == null) {
         availableBands = new ArrayList<DB1FileLayoutBand>();
      }

      availableBands.add(fileImportBand);
   }

   /**
    * Metodo chamado para exportar um arquivo com base nos registros carregados.
    * 
    * @return array de bytes exportado
    * @throws IOException
    * @throws IllegalAccessException
    * @throws IllegalArgumentException
    */
   private byte[] exportFile() throws IOException,
         IllegalArgumentException, IllegalAccessException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      // No charset is given, so the platform default charset and line separator are used.
      BufferedWriter out = new BufferedWriter(new OutputStreamWriter(output));

      if (readBands != null) {

         boolean newLine = false;

         for (final DB1FileLayoutBand band : readBands) {

            // The separator goes before every band except the first, so the output has no trailing
            // line break.
            if (newLine)
               out.newLine();

            out.write(band.exportBand());
            newLine = true;
         }
      }

      out.close();

      return output.toByteArray();
   }

   /**
    * Metodo chamado para importar um arquivo com base nos registros
    * carregados/configurados.
    * 
    * @return retorna mensagem quando existir erros em arquivo contendo numero da
    *         linha
    * @throws IOException
    */
   private String importFile() throws IOException {
      // Decoded with the platform default charset.
      BufferedReader reader = new BufferedReader(new InputStreamReader(
            new ByteArrayInputStream(getFile())));
      StringBuilder result = new StringBuilder();
      bytesProcessed = new ByteArrayOutputStream();
      BufferedWriter processed = new BufferedWriter(new OutputStreamWriter(
            bytesProcessed));

      lineNumber = 1;
      qtBlankLines = 0;

      while (reader.ready()) {
         String line = reader.readLine();

         // Trailing whitespace is removed before matching, so it never counts toward the expected
         // line length.
         line = StringUtils.stripEnd(line, null);

         // Blank lines are counted and skipped only when the flag is set. Otherwise they go
         // through matching like any other line.
         if (StringUtils.isBlank(line) && ignoreBlankOrNullLines) {
            qtBlankLines++;
         } else {
            DB1FileLayoutBand nextBand = getNextAvailableBand(line);

            if (nextBand != null) {

               nextBand.lineNumber = lineNumber;

               // Only the text import checks this flag, and only before a matched line is
               // processed. kill therefore takes effect at the next matched line.
               if (!alive) {
                  throw new IOException("Thread Interrompida");
               }

               String errorMessage = nextBand.processLine(line);

               if (errorMessage != null) {
                  result.append(String.format("Erro na linha %d - %s: ",
                        lineNumber, nextBand.getBandName()));
                  result.append(errorMessage);
                  result.append("\n");

               } else {
                  // Registro inserido com sucesso
                  readBand(nextBand);

                  if (availableBands.contains(nextBand)) {
                     availableBands.remove(nextBand);
                  }
               }

               // Lines are recorded for progress even when processLine reported an error.
               processed.write(line);
               processed.newLine();

            } else {
               // Registro é inválido
               String errorMessage = String.format(
                     "Erro na linha %d: Tipo de registro inválido.", lineNumber);
               result.append(errorMessage);
               result.append("\n");
            }
         }

         lineNumber++;
      }

      reader.close();
      processed.close();
      // Structure checks run only after every line has been read.
      result.append(validateFile());

      return result.toString();
   }

   private String importFileXLS() throws Exception {
      lineNumber = 1;
      qtBlankLines = 0;

      StringBuilder result = new StringBuilder();

      try {
         Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(
               getFile()));
         Sheet sheet = workbook.getSheetAt(0);

         Iterator<Row> rows = sheet.rowIterator();

         // Leitura da primeira linha
         if (rows.hasNext()) {
            // The first sheet row is skipped as a header, so lineNumber 1 refers to the second
            // row.
            rows.next();
         }
         while (rows.hasNext()) {
            // Every data row is parsed as a new instance of the first available band's class. The
            // loop needs at least one available band.
            DB1FileLayoutBand band = getAvailableBandXLS();
            Row row = rows.next();

            String errorMessage = band.processLineXLS(row);

            if (errorMessage != null) {
               result.append(String.format("Erro na linha %d - %s: ",
                     lineNumber,
                     band.getBandName()));
               result.append(errorMessage);
               result.append("\n");
            } else {
               readBand(band);
            }
            lineNumber++;
         }
      } catch (InvalidFormatException e) {
         // Format problems reported by POI are replaced with a message for the user. The original
         // exception is not kept.
         throw new Exception(
               "Formato de Arquivo inválido. Utilize a opção SALVAR COMO no Excel para salvar o seu arquivo com tipo Excel 97 ou superior e refaça o processo de importação.");
      } catch (IllegalArgumentException e) {
         throw new Exception(
               "Formato de Arquivo inválido. Utilize a opção SALVAR COMO no Excel para salvar o seu arquivo com tipo Excel 97 ou superior e refaça o processo de importação.");
      }
      result.append(validateFile());

      return result.toString();
   }

   /**
    * Executa parada da Thread
    */
   public void kill() {
      // interrupt alone does not stop the text import loop. The alive flag is what importFile
      // checks.
      interrupt();
      alive = false;
   }

   /**
    * Verifica a validade da estrutura do arquivo lido (registros obrigatórios e
    * únicos). A rotina é acionada após o processamento integral do arquivo
    * importado.
    * 
    * @return mensagens de erro encontradas, ou texto vazio
    */
   protected String validateFile() {
      StringBuilder result = new StringBuilder();
      List<DB1FileLayoutBand> uniqueBands = new ArrayList<DB1FileLayoutBand>();

      // Verificação da existência dos registros obrigatórios
      if (availableBands != null) {
         for (DB1FileLayoutBand band : availableBands) {
            // A required band counts as found when any band of the same class was read.
            if (band.required && !containsTypeInBandsList(band)) {
               result.append(String.format(
                     "Registro obrigatório não encontrado no arquivo: %s\n",
                     band.getBandName()));
            }
         }
      }

      if (readBands != null) {
         // Verificação de que registros únicos não se repetem
         for (DB1FileLayoutBand band : readBands) {
            if (band.unique) {
               // contains uses equals, which matches any valid band of the same class. The second
               // and later bands of a unique class are reported once each.
               if (!uniqueBands.contains(band)) {
                  uniqueBands.add(band);
               } else {
                  result.append(String.format(
                        "Registro do tipo único está duplicado no arquivo: %s\n",
                        band.getBandName()));
               }
            }
         }
      }

      return result.toString();
   }

   /**
    * Retorna pelo Class Type o próximo registro que seja do mesmo Tipo do fixo
    * da linha, o retorno é o Band
    * 
    * @param line Linha que será verificada
    * @return DB1FileLayoutBand Caso não encontre retorna nulo
    */
   private DB1FileLayoutBand getNextAvailableBand(String line) {
      if (availableBands != null) {
         for (DB1FileLayoutBand band : availableBands) {
            // Available templates are tried before the types already read. On a match the template
            // itself is returned, not the filled instance from matchLine.
            if (band.matchLine(line) != null) {
               return band;
            }
         }
      }

      if (bandsList != null) {
         for (DB1FileLayoutBand band : bandsList) {
            DB1FileLayoutBand newBand = band.matchLine(line);
            if (newBand != null) {
               return newBand;
            }
         }
      }

      return null;
   }

   /**
    * Retorna uma nova instância do primeiro registro disponível.
    * 
    * @return DB1FileLayoutBand Caso não encontre retorna nulo
    */
   private DB1FileLayoutBand getAvailableBandXLS() {
      if (availableBands != null) {
         Iterator<DB1FileLayoutBand> bands = availableBands.iterator();
         if (bands.hasNext()) {
            DB1FileLayoutBand band = bands.next();
            return band.getBandXLS();
         }
      }
      return null;
   }

   /**
    * Retorna lista de registros lidos da classe informada
    * 
    * @param classe
    * @return registros lidos da classe, ou nulo se nenhum registro foi lido
    */
   public List<? extends DB1FileLayoutBand> getReadBands(
         Class<? extends DB1FileLayoutBand> classe) {
      List<DB1FileLayoutBand> result = null;

      if (readBands != null) {
         result = new ArrayList<DB1FileLayoutBand>();
         for (DB1FileLayoutBand band : readBands) {
            // Exact class match only, so subclasses are excluded. Returns null when nothing was
            // read at all, and an empty list when no band of this class was read.
            if (band.getClass().equals(classe))
               result.add(band);
         }
      }

      return result;
   }

   public List<DB1FileLayoutBand> getReadBands() {
      return readBands;
   }

   public Boolean ignoreBlankOrNullLines() {
      return ignoreBlankOrNullLines;
   }

   /**
    * Metodo para ser chamado pelo construtor e implementado por cada classe que
    * estender a classe DB1FileLayout.
    */
   protected abstract void initializeBands();

   /**
    * Chamado para recuperar o Tipo do arquivo em processamento.
    * 
    * @return DB1FileLayoutType contendo o tipo do arquivo
    */
   protected abstract DB1FileLayoutType getFileType();
}
