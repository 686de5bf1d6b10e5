{"views": [
 {"name": "btn_back", "left": 0, "top": 0, "width": 64, "height": 44, "TextSize": 10, "Text": "Indietro"},
 {"name": "btn_barcode", "left": 64, "top": 0, "width": 64, "height": 44, "TextSize": 10, "Text": "Barcode"},
 {"name": "btn_carello", "left": 128, "top": 0, "width": 64, "height": 44, "TextSize": 10, "Text": "Svuota"},
 {"name": "btn_print", "left": 192, "top": 0, "width": 64, "height": 44, "TextSize": 10, "Text": "Stampa"},
 {"name": "btnemail", "left": 256, "top": 0, "width": 64, "height": 44, "TextSize": 10, "Text": "Invia"},
 {"name": "pcontent", "left": 0, "top": 46, "width": 320, "height": 340},
 {"name": "lblnumarticoli", "left": 0, "top": 390, "width": 100, "height": 36, "TextColor": "#000000"},
 {"name": "lbltotalevalore", "left": 100, "top": 390, "width": 120, "height": 36, "TextColor": "#000000"},
 {"name": "btnjump", "type": "Button", "left": 220, "top": 390, "width": 50, "height": 36, "TextSize": 10, "Text": "Fine"},
 {"name": "btnesci", "type": "Button", "left": 270, "top": 390, "width": 50, "height": 36, "TextSize": 10, "Text": "Esci"}
]}
