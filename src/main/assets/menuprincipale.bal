{"views": [
 {"name": "pnltesta", "left": 0, "top": 0, "width": 320, "height": 34, "Color": "#1565C0"},
 {"name": "imageview1", "parent": "pnltesta", "left": 0, "top": 0, "width": 320, "height": 34},
 {"name": "lblversione", "parent": "pnltesta", "left": 256, "top": 0, "width": 32, "height": 29, "TextColor": "#FFFFFF"},
 {"name": "pnlazienda", "left": 0, "top": 34, "width": 320, "height": 29, "Color": "#BBDEFB"},
 {"name": "label1", "parent": "pnlazienda", "left": 0, "top": 0, "width": 320, "height": 29, "TextColor": "#0D47A1"},
 {"name": "pnlmenu", "left": 0, "top": 64, "width": 320, "height": 416},
 {"name": "button1", "parent": "pnlmenu", "left": 10, "top": 10, "width": 166, "height": 166, "Text": "Categorie"},
 {"name": "button2", "parent": "pnlmenu", "left": 182, "top": 10, "width": 128, "height": 50, "Text": "Cerca"},
 {"name": "button3", "parent": "pnlmenu", "left": 182, "top": 70, "width": 128, "height": 106, "Text": "Carrello"},
 {"name": "button5", "parent": "pnlmenu", "left": 10, "top": 186, "width": 128, "height": 106, "Text": "Opzioni"},
 {"name": "button4", "parent": "pnlmenu", "left": 144, "top": 186, "width": 166, "height": 166, "Text": "Ordini"},
 {"name": "button6", "parent": "pnlmenu", "left": 10, "top": 302, "width": 128, "height": 50, "Text": "Esci"},
 {"name": "btnaggiorna", "parent": "pnlmenu", "left": 10, "top": 362, "width": 166, "height": 50, "Text": "Aggiorna"},
 {"name": "button8", "parent": "pnlmenu", "left": 182, "top": 362, "width": 128, "height": 50, "Text": "Gestione", "Enabled": false}
]}
